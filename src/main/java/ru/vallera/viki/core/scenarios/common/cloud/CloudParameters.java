/*
 * Mutable settings object used as the parameter of the cloud file scenarios. It holds a fixed
 * cloud folder, an optional file name, and the prompt and message texts those scenarios show.
 * Every message field starts from a localized default looked up through V.L when the object is
 * created. Each setter returns this, so overrides can be chained right after construction.
 */
package ru.vallera.viki.core.scenarios.common.cloud;

import java.nio.file.Path;
import java.util.function.Supplier;

import ru.vallera.viki.lang.V;

public class CloudParameters {

	private final String folder;
	/**
	 * Null when the name is not yet known. Unlike folder it is not final, so setFileName can fill
	 * it in later.
	 */
	private String fileName;
	private String fileNotFoundMessage = V.L("Import.Files.Error.NotFound");
	private String selectFileMessage = V.L("Import.Files.Select");
	private String newElementCaption = V.L("Import.Files.NewPattern");
	private String newElementNameCaption = V.L("Import.Files.NewPattern.Name");
	/**
	 * Defaults to a supplier that returns null. Callers that never set it can still call get
	 * without a NullPointerException, and receive null.
	 */
	private Supplier<Path> exportedFile = () -> null;
	private String exportCompleteMessage = V.L("Export.Files.CompleteToCloud");
	private String deleteMessage = V.L("Import.Files.Delete");

	/**
	 * Создание параметра для облачного сценария.
	 * Само имя файла запрашивается посредством отдельного сценария.
	 * @param folder папка в облаке
	 */
	public CloudParameters(String folder) {
		// Passes null as the file name, meaning the file is still to be chosen.
		this(folder, null);
	}

	/**
	 * Создание параметра для облачного сценария.
	 * Само имя файла известно.
	 * @param folder папка в облаке
	 * @param fileName имя файла
	 */
	public CloudParameters(String folder, String fileName) {
		this.folder = folder;
		this.fileName = fileName;
	}

	public String getFolder() {
		return folder;
	}

	public String getFileName() {
		return fileName;
	}

	public CloudParameters setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public String getFileNotFoundMessage() {
		return fileNotFoundMessage;
	}

	public CloudParameters setFileNotFoundMessage(String fileNotFoundMessage) {
		this.fileNotFoundMessage = fileNotFoundMessage;
		return this;
	}

	public String getSelectFileMessage() {
		return selectFileMessage;
	}

	public CloudParameters setSelectFileMessage(String selectFileMessage) {
		this.selectFileMessage = selectFileMessage;
		return this;
	}

	public Supplier<Path> getExportedFile() {
		return exportedFile;
	}

	/**
	 * The supplier is stored, not called. It is evaluated only when a consumer calls get on it, so
	 * the path can be decided at that moment.
	 */
	public CloudParameters setExportedFile(Supplier<Path> exportedFile) {
		this.exportedFile = exportedFile;
		return this;
	}

	public String getNewElementCaption() {
		return newElementCaption;
	}

	public CloudParameters setNewElementCaption(String newElementCaption) {
		this.newElementCaption = newElementCaption;
		return this;
	}

	public String getNewElementNameCaption() {
		return newElementNameCaption;
	}

	public CloudParameters setNewElementNameCaption(String newElementNameCaption) {
		this.newElementNameCaption = newElementNameCaption;
		return this;
	}

	public String getExportCompleteMessage() {
		return exportCompleteMessage;
	}

	public CloudParameters setExportCompleteMessage(String exportCompleteMessage) {
		this.exportCompleteMessage = exportCompleteMessage;
		return this;
	}

	public String getDeleteMessage() {
		return deleteMessage;
	}

	public CloudParameters setDeleteMessage(String deleteMessage) {
		this.deleteMessage = deleteMessage;
		return this;
	}

}
