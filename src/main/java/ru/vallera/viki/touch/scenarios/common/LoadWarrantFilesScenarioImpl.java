/*
 * Copies warrant files, the ones matching the params filter, from a USB drive, after first
 * checking whether the warrant folder already holds them. When the folder has exactly two matching
 * files, a warning dialog offers to delete the folder or to load from USB anyway; otherwise
 * loading starts at once. Loading looks for the USB daemon and a drive, shows an insert prompt if
 * needed and resumes on the insert event, then hands the matching files in the drive root to the
 * copy scenario. The params stored by executeSynced drive the filters and prompt text, and caught
 * errors are shown in dialogs that end the scenario empty.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.scenarios.common.CopyWarrantFilesScenario;
import ru.vallera.viki.core.scenarios.common.LoadFromFileParams;
import ru.vallera.viki.core.scenarios.common.LoadWarrantFilesScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.edo.AbstractEdoPlugin;

/**
 * Сценарий для выбора файла загрузкой данных из файлов на флешках.
 */
public class LoadWarrantFilesScenarioImpl implements LoadWarrantFilesScenario, USBStorageEventListener {
    @UI
    private DialogManager dialogManager;

    @Use
    private CopyWarrantFilesScenario copyFilesScenario;

    private LoadFromFileParams params;

    @Override
    public void executeSynced(LoadFromFileParams parameters) {
	this.params = parameters;
	// Three outcomes are possible: null after a read error, whose dialog is already showing; the
	// two files found; or an empty list.
	List<Path> filesInExchange = checkFilesOfExchangeDirectory();
	if (filesInExchange == null) {
	    return;
	}
	// Only a count of exactly two brings up the existing-warrant warning; the empty list goes
	// straight to the USB load without a prompt.
	if (filesInExchange.size() == 2) {
	    // Delete removes the folder and ends the scenario, the blue right button continues to the
	    // USB load, and closing the dialog ends the scenario empty.
	    dialogManager.showDialog(new SimpleDialogEntity(
		    new SimpleDialogInfo().setStyle(DialogStyle.WARNING).setImage(DialogImage.TOKEN).setInformation(V.L("Settings.Rutoken.CertificateWarrantExists"))
			    .setDescription(AbstractEdoPlugin.getWarrantDescription(AbstractEdoPlugin.WARRANT_FOLDER)))
		    .setLeftAction(new DialogServerAction(this::deleteMCHDFiles, V.L("Common.Buttons.Delete")))
		    .setRightAction(
			    new DialogServerAction(new DialogActionInfo(V.L("Settings.Rutoken.WarrantMessageUSBLoad")).setSkin(UISkins.BUTTON_BLUE), this::loadFilesOfUSBFlash))
		    .setCloseAction(new DialogServerAction(this::completeScenarioVoidResult)));
	} else {
	    loadFilesOfUSBFlash();
	}
    }

    /**
     * Удаляет папку с файлами доверенности.
     */
    private void deleteMCHDFiles() {
	try {
	    // The whole folder is removed, not only the matching files; if deletion fails, the error
	    // dialog ends the scenario instead.
	    FilesUtils.deleteDirectory(AbstractEdoPlugin.WARRANT_FOLDER);
	    completeScenarioVoidResult();
	} catch (IOException e) {
	    dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
	}
    }

    /**
     * Проверяет файлы в папке доверенностей.
     * @return найденные файлы, если их ровно два, null при ошибке чтения, иначе пустой список
     */
    private List<Path> checkFilesOfExchangeDirectory() {
	// A missing folder skips the search and yields an empty list, the same as a count other than
	// two.
	if (Files.exists(AbstractEdoPlugin.WARRANT_FOLDER)) {
	    try (Stream<Path> stream = Files.find(AbstractEdoPlugin.WARRANT_FOLDER, 1, params::applyFilter, FileVisitOption.FOLLOW_LINKS)) {
		List<Path> filesInExchange = stream.collect(Collectors.toList());
		// Any other count, for example one file or three, falls through to the empty list, so the
		// caller goes straight to USB loading.
		if (filesInExchange.size() == 2) {
		    return filesInExchange;
		}
	    } catch (IOException e) {
		// The error dialog is shown and null is returned so the caller stops here.
		dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		return null;
	    }
	}
	return Collections.emptyList();
    }

    /**
     * Проверяет подключенную флешку и загружает с неё файлы.
     */
    private void loadFilesOfUSBFlash() {
	// Same checks as in LoadFromUSBScenarioImpl: no daemon ends the scenario empty, and no drive
	// shows the insert prompt and waits for eventInsert.
	USBStorageDaemon usb = DaemonManager.getDaemon(USBStorageDaemon.class).orElse(null);
	if (usb != null) {
	    if (usb.isUsbStorageExists()) {
		loadFromUsb(usb.getUSBStorageRoot());
	    } else {
		dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenarioVoidResult, params.getHeader(), params.getDescription()));
	    }
	} else {
	    completeScenarioVoidResult();
	}
    }

    /**
     * Копирует файлы доверенности с флешки.
     *
     * @param root
     *            корень флешки
     */
    private void loadFromUsb(Path root) {
	try (Stream<Path> stream = Files.find(root, 1, params::applyFilter, FileVisitOption.FOLLOW_LINKS)) {
	    // All matching entries in the drive root are passed to the copy scenario, even when the
	    // list is empty, and the scenario then completes with no value; any exception from the
	    // copy, not only an IO error, goes to the error dialog.
	    copyFilesScenario.runWith(stream.collect(Collectors.toList()));
	    completeScenario();
	} catch (Exception e) {
	    dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
	}
    }

    @Override
    public void eventInsert(Path root) {
	// Copies directly from the inserted drive, without the existing-warrant check done in
	// executeSynced.
	loadFromUsb(root);
    }
}
