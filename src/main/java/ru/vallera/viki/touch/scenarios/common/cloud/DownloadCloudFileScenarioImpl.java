/*
 * Lists the files in a server folder through the search scenario and lets the user pick one in a
 * radio-button card dialog. Download saves the picked file's content to a timestamped file under
 * the import catalog and completes with its path. Delete runs the delete scenario and rebuilds the
 * dialog from the list it returns. No search response ends the scenario silently, and an empty
 * folder shows a warning first. Both action buttons share one enabled property, which turns on
 * once any file is picked.
 */
package ru.vallera.viki.touch.scenarios.common.cloud;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.DeleteCloudFileScenario;
import ru.vallera.viki.core.scenarios.common.cloud.DownloadCloudFileScenario;
import ru.vallera.viki.core.scenarios.common.cloud.SearchCloudFilesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRadioButton;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.upload.FileData;
import ru.cynelin.start.server.hub.domain.upload.FilesResponseData;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * Сценарий, который имеет два следующих поведения:
 * <p>
 * - Проверить на сервере наличие файлов в указанной папке.
 * <p>
 * - Если файл есть - предоставить выбор файлов.
 * <p>
 * - Если файлов нет - сказать об этом.
 * <p>
 * Вернуть путь к файлу, скачанному с сервера, или null - если пользователь отказался
 *
 */

public class DownloadCloudFileScenarioImpl implements DownloadCloudFileScenario {

	private static final Logger log = LoggerFactory.getLogger(DownloadCloudFileScenarioImpl.class);
	private HubServerBridge hubServer;

	@UI
	private DialogManager dialogManager;

	@Use
	private SearchCloudFilesScenario searchTilesCloudScenario;

	@Use
	private DeleteCloudFileScenario deleteTilesCloudScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, s -> hubServer = s);
	}

	@Override
	public void executeSynced(CloudParameters parameters) {
		// A search that fails or gives no response is mapped to null here, keeping it apart from a
		// folder that is merely empty.
		List<FileData> files = searchTilesCloudScenario.runWith(parameters.getFolder())
				.map(FilesResponseData::getFiles)
				.orElse(null);

		// Null means the search gave nothing, and the search scenario handles its own error
		// dialog, so this path ends with no further dialog.
		if (files == null) {

			completeScenarioVoidResult();
		} else if (files.isEmpty()) {

			log.warn("No files found on cloud");
			dialogManager.showDialog(DialogsCommons.warnConfirmation(
					DialogImage.BAD,
					V.L("Common.Buttons.GotIt"),
					parameters.getFileNotFoundMessage(),
					null,
					this::completeScenarioVoidResult,
					null));
		} else {
			dialogManager.showDialog(selectFile(parameters, files));
		}
	}

	/**
	 * Each radio button carries its FileData as its object, so the download action can read the
	 * file straight from the selection.
	 */
	private CardInputDialogEntity selectFile(CloudParameters parameters, List<FileData> files) {
		List<CardRadioButton<FileData>> existingFilesList = files.stream()
				.map(file -> new CardRadioButton<FileData>(file.getNameForDialog()).setObject(file).setDescription(file.getDescriptionForDialog()))
				.collect(Collectors.toList());

		CardInputDialogEntity dialog = new CardInputDialogEntity(new CardInputDialogInfo().setHeader(parameters.getSelectFileMessage())
				.setAdditionalStyle("-select-tile-type"));

		// The actions capture the button list and read the selection only when clicked, not when
		// the dialog is built.
		DialogServerAction downloadButton = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Download")),
				() -> downloadFileFromCloud(parameters.getFolder(), existingFilesList), false);

		DialogServerAction deleteButton = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")),
				() -> deleteFileFromCloud(dialog, parameters, existingFilesList), false);

		// Both buttons are bound to this single property, which starts false, so neither can act
		// until a file is picked.
		VikiProperty<Boolean> enabled = VikiBooleanProperty.of(false);
		downloadButton.enabledProperty().bind(enabled);
		deleteButton.enabledProperty().bind(enabled);

		addHandlersForRadioButtons(dialog, enabled, existingFilesList);

		dialog.setRightAction(downloadButton)
				.setLeftAction(deleteButton)
				.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult));

		dialog.setItems(new CardGroup().setItems(existingFilesList));
		return dialog;
	}

	private void addHandlersForRadioButtons(CardInputDialogEntity dialog, VikiProperty<Boolean> enabled, List<CardRadioButton<FileData>> existingFilesList) {
		for (CardRadioButton<?> radioButton : existingFilesList) {
			// Selecting one button clears all the others, which keeps at most one choice selected.
			// Deselecting does nothing, so once the buttons are enabled they stay enabled.
			radioButton.setOnChangeValue(value -> {
				if (value) {
					dialog.blurCurrentItem();
					existingFilesList.stream()
							.filter(button -> button != radioButton)
							.forEach(c -> c.getValueProperty().set(false));

					enabled.set(true);
				}
			});
		}
	}

	private void downloadFileFromCloud(String folder, List<CardRadioButton<FileData>> files) {
		// Because the handlers keep at most one button checked, findAny picks the single checked
		// file. If none is checked, nothing happens and the dialog stays open.
		files.stream()
				.filter(CardRadioButton::getResult)
				.findAny()
				.map(CardRadioButton::getObject)
				.ifPresent(file -> downloadSelectedFilesFile(folder, file));
	}

	private void deleteFileFromCloud(CardInputDialogEntity dialog, CloudParameters parameters, List<CardRadioButton<FileData>> files) {
		files.stream()
				.filter(CardRadioButton::getResult)
				.map(i -> i.getPlaceHolder() + ".json")
				.findFirst()
				.ifPresent(fileName -> {
					// setFileName changes the shared parameters object, which the delete scenario
					// then reads for both its prompt and its request.
					FilesResponseData deleteResponse = deleteTilesCloudScenario.runWith(parameters.setFileName(fileName)).orElse(null);

					// A null response comes from a cancelled or failed delete. In that case the
					// same dialog is shown again with its selection unchanged.
					if (deleteResponse == null) {
						dialogManager.showDialog(dialog);
						return;
					}

					List<FileData> newFiles = deleteResponse.getFiles();

					// If the delete left the folder empty, there is nothing left to choose, so the
					// scenario ends with no result.
					if (newFiles.isEmpty()) {
						completeScenarioVoidResult();
						return;
					}

					dialogManager.showSpinner(V.L("Common.WaitPlease"));
					// The new dialog is built from the remaining files and starts with nothing
					// selected and both buttons disabled.
					dialogManager.showDialog(selectFile(parameters, newFiles));
				});
	}

	private void downloadSelectedFilesFile(String folder, FileData fileData) {
		try {
			dialogManager.showSpinner(V.L("Import.Files.SpinnerMessage"));
			// A BaseServerException from the download is only logged and ends the scenario with no
			// result. Any other exception, such as an IOException while writing the file, reaches
			// the outer catch and shows an error dialog.
			try {
				Path path = downloadFileContent(folder, fileData);
				completeScenario(path);
			} catch (BaseServerException e) {
				log.error("Error on downloading tiles file " + fileData.getName(), e);
				completeScenarioVoidResult();
			}

		} catch (Exception e) {
			log.error("Error on importing tiles from server", e);
			dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Import.Files.Download.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private Path downloadFileContent(String folder, FileData fileData) throws IOException {
		// The whole file content is fetched as one string before anything is written locally.
		String tilesFromServer = hubServer.getFileContent(folder, fileData.getName());

		try {
			//Сохраняем файл
			return saveToFile(fileData.getNameForDialog(), tilesFromServer);
		} catch (Exception e) {
			log.error("Error on saving tiles to file", e);
			// The save error is rethrown after logging so that the caller's outer catch can show
			// the error dialog.
			throw e;
		}
	}

	private Path saveToFile(String fileName, String fileContent) throws IOException {
		// The formatted current local time is appended directly to the name with no separator, so
		// repeated downloads of the same file get distinct names.
		fileName += Now.localDateTime().format(Pattern.YYYYMMDDHHmmss.formatter());
		Path result = StartConstants.IMPORTDATA_CATALOG.resolve(fileName);
		// The false flag overwrites any existing file instead of appending to it. The content is
		// written in the platform's default charset.
		FileUtils.writeStringToFile(result.toFile(), fileContent, Charset.defaultCharset(), false);
		return result;
	}
}
