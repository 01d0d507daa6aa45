/*
 * Copies advertisement images from a USB drive into the plugin's advertisement folder.
 * executeSynced stores the plugin and calls copyFromFlash, which collects top-level folders on the
 * drive that hold image files. With no drive it asks for one; with one folder it imports at once;
 * with several it offers a list; with a drive but no such folder it shows an unsupported-files
 * alert. Insert and remove events rerun the same check, so the dialog follows the drive's state.
 * doImport replaces the folder contents, then always restarts advertising and completes the
 * scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.ImportAdvertisementDataScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.customerdisplay.swing.Constants;
import ru.cynelin.customerdisplay.swing.CustomerDisplaySwingPlugin;
import ru.cynelin.utils.PathUtils;

public class ImportAdvertisementDataScenarioImpl implements ImportAdvertisementDataScenario {

	private CustomerDisplaySwingPlugin plugin;

	@UI
	protected DialogManager dialogManager;

	@Override
	public void executeSynced(CustomerDisplaySwingPlugin plugin) {
		this.plugin = plugin;
		copyFromFlash();
	}

	private void copyFromFlash() {
		Set<Path> folders = getFolders();
		// The insert prompt appears only when there are no folders and no drive is reported. A
		// drive without image folders goes to selectFolder, which shows the unsupported-files
		// alert.
		if (folders.isEmpty() && !DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.isPresent()) {
			dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenario, V.L("Settings.CustomerDisplay.Swing.Advertise.CopyFromUSB.InsertUSB")));
		} else {
			selectFolder(folders);
		}
	}

	private Set<Path> getFolders() {
		Path usbRoot = DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.map(USBStorageDaemon::getUSBStorageRoot)
				.orElse(null);

		if (usbRoot == null) {
			return Collections.emptySet();
		}

		// Keeps only real directories (links are not followed) that hold at least one file
		// matching IMAGE_EXTENSION directly, without recursion. They are sorted by name into a
		// LinkedHashSet to keep that order. A listing error yields an empty set.
		try (Stream<Path> list = Files.list(usbRoot)) {
			return list
					.filter(p -> Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS) &&
							!FileUtils.listFiles(p.toFile(), Constants.IMAGE_EXTENSION, false).isEmpty())
					.sorted(PathUtils.pathComparing(Path::getFileName))
					.collect(Collectors.toCollection(LinkedHashSet::new));
		} catch (IOException ignored) {
			return Collections.emptySet();
		}
	}

	private void selectFolder(Set<Path> folders) {
		if (folders.size() == 1) {
			doImport(folders.iterator().next());
		} else if (folders.size() > 1) {
			// Each folder becomes an item that runs doImport on it. Closing the list completes the
			// scenario with a void result.
			dialogManager.showSelectBox(new SelectBoxEntity(
					folders.stream().map(folder -> new RunnableSettingsItem(
							folder.getFileName().toString(),
							() -> doImport(folder)))
							.collect(Collectors.toList()),
					V.L("Settings.CustomerDisplay.Swing.Advertise.CopyFromUSB.SelectFolder"))
					.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Cancel")))
			);
		} else {
			dialogManager.showDialog(DialogsSettings.alertHaveNotSupportedFiles(this::completeScenario));
		}
	}

	private void doImport(Path folder) {
		try {
			// Advertising is stopped before the folder is emptied or created, then images are
			// copied in. Failures to clean, create or list are swallowed. The finally block always
			// restarts advertising and completes the scenario, even after a failure.
			plugin.outOfService();
			if (Files.exists(plugin.getAdvertisementPath())) {
				FileUtils.cleanDirectory(plugin.getAdvertisementPath().toFile());
			} else {
				FileUtils.forceMkdir(plugin.getAdvertisementPath().toFile());
			}

			dialogManager.showSpinner(V.L("Settings.CustomerDisplay.Swing.Advertise.CopyFromUSB.Progress"));

			try (Stream<Path> list = Files.list(folder)) {
				list.filter(Constants.IMAGE_FILTER)
						.forEach(p -> {
							try {
								// A failed copy is skipped so that the remaining images are still
								// copied.
								Files.copy(p, plugin.getAdvertisementPath().resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
							} catch (IOException ignored) {
							}
						});
			}
		} catch (IOException ignore) {
		} finally {
			plugin.showAdvertisement();
			completeScenarioVoidResult();
		}
	}

	@Override
	public void eventInsert(Path root) {
		// The root argument is not used; copyFromFlash rescans the drive through the daemon.
		copyFromFlash();
	}

	@Override
	public void eventRemove() {
		copyFromFlash();
	}
}
