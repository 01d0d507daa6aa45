/*
 * Loads raw bytes from a file on a USB drive. It checks for the USB daemon and an inserted drive,
 * lists matching files in the drive root, lets the user pick one and completes with its contents.
 * With no drive it shows an insert prompt, and the insert event resumes through the same listing
 * path with the new root. A missing daemon, an empty listing or an IO error ends the scenario
 * without data. The params stored by executeSynced feed the filter, the prompt text and the insert
 * handler.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadFromUSBScenario;
import ru.vallera.viki.core.scenarios.common.ReadFromFileScenario;
import ru.vallera.viki.core.scenarios.common.SelectFileScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

/**
 * Базовая реализация сценария для выбора файла загрузкой данных из файлов на флешках.
 */
public class LoadFromUSBScenarioImpl implements LoadFromUSBScenario, USBStorageEventListener {
	@UI
	private DialogManager dialogManager;

	@Use
	private SelectFileScenario selectFileScenario;
	@Use
	private ReadFromFileScenario readFromFileScenario;

	private LoadFromFileParams params;

	@Override
	public void executeSynced(LoadFromFileParams params) {
		this.params = params;
		USBStorageDaemon usb = DaemonManager.getDaemon(USBStorageDaemon.class).orElse(null);
		if (usb != null) {
			if (usb.isUsbStorageExists()) {
				loadFromUsb(usb.getUSBStorageRoot());
			} else {
				// The callback given to the prompt ends the scenario empty; a drive inserted
				// meanwhile is handled by eventInsert.
				dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenarioVoidResult, params.getHeader(), params.getDescription()));
			}
		} else {
			completeScenarioVoidResult();
		}
	}

	private void loadFromUsb(Path root) {
		// Depth 1 searches only the drive root and its direct entries, following symbolic links,
		// with the filter from params.
		try (Stream<Path> stream = Files.find(root, 1, params::applyFilter, FileVisitOption.FOLLOW_LINKS)) {
			List<Path> filesInUSB = stream.collect(Collectors.toList());
			// With no matching files the scenario ends without a result.
			if (!filesInUSB.isEmpty()) {
				loadFromFile(filesInUSB);
			} else {
				completeScenarioVoidResult();
			}
		} catch (IOException e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void loadFromFile(List<Path> filesInUSB) {
		Path path = selectFileScenario.runWith(filesInUSB).orElse(null);
		byte[] result = readFromFileScenario.execute(path);
		// The bytes are returned as this scenario's result without calling params.validateResult.
		completeScenario(result);
	}

	@Override
	public void eventInsert(Path root) {
		// Takes the same listing path as a drive found at start, using the params from the last
		// executeSynced call.
		loadFromUsb(root);
	}
}
