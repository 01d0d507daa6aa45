/*
 * Imports catalog tiles from a file matching tiles*.json, searched in the mounted USB storage root
 * or, when no USB storage exists, in the exchange catalog. executeSynced warns the user to insert
 * USB storage only when no file is found and no storage is mounted. In every other case selectFile
 * imports a single match directly, offers several matches in a selection box, or alerts that no
 * supported file exists. As a USB storage listener, the scenario repeats the lookup and selection
 * on insertion. Import failures show an error dialog whose close completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

import ru.vallera.pos.CashException;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.scenarios.catalog.ImportTilesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.utils.PathUtils;

public class ImportTilesScenarioImpl implements ImportTilesScenario, USBStorageEventListener {

	private VikiCatalogServiceImpl catalogService;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> this.catalogService = vikiCatalog);
	}

	@Override
	public void executeSynced() {
		Set<Path> files = getFiles();
		// With no files found and no USB storage mounted, the user is asked to insert USB storage.
		// Dismissing the warning ends the scenario.
		if (files.isEmpty() && !DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.isPresent()) {
			dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(this::completeScenario, V.L("Import.Tiles.InsertUSB")));
		} else {
			// This branch is also reached with USB storage mounted but no matching file;
			// selectFile then shows the unsupported-files alert.
			selectFile(files);
		}

	}

	private void doImport(Path path) {
		try {
			dialogManager.showSpinner(V.L("Import.Tiles.SpinnerMessage"));
			catalogService.importTiles(path, false);
			completeScenarioVoidResult();
		} catch (CashException e) {
			dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Import.Tiles.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void selectFile(Set<Path> files) {
		// A single match is imported without asking the user.
		if (files.size() == 1) {
			doImport(files.iterator().next());
		} else if (files.size() > 1) {
			// Each entry shows the file name and imports its own path when chosen. Cancel
			// completes the scenario without importing.
			dialogManager.showSelectBox(new SelectBoxEntity(files.stream().map(path ->
					new RunnableSettingsItem(path.getFileName().toString(), () -> doImport(path))).collect(Collectors.toList()), V.L("Import.Tiles.SelectFile"))
					.setCloseAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel"))));
		} else {
			dialogManager.showDialog(DialogsSettings.alertHaveNotSupportedFiles(this::completeScenario));
		}
	}

	/**
	 * The USB root is used only when the daemon exists and reports storage present; otherwise the
	 * exchange catalog is searched. The null directory filter makes commons-io search only the top
	 * level, not subdirectories. Results are sorted by file name, and the LinkedHashSet keeps that
	 * order for the selection box.
	 */
	private Set<Path> getFiles() {
		return FileUtils.listFiles(DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.map(USBStorageDaemon::getUSBStorageRoot)
				.orElse(StartConstants.EXCHANGE_CATALOG).toFile(), new WildcardFileFilter("tiles*.json"), null).stream()
				.map(File::toPath).sorted(PathUtils.pathComparing(Path::getFileName)).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public void eventInsert(Path root) {
		// The root argument is not used; getFiles asks the daemon again for the storage root.
		selectFile(getFiles());
	}
}
