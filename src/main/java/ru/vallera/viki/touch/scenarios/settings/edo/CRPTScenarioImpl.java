/*
 * Builds and shows the page for exporting marked-goods data from the fiscal printer and for moving
 * the exported files from the exchange catalog to a USB drive. init loads cash settings and
 * receives the fiscal printer through a callback. executeSynced makes sure a USB storage daemon
 * exists and then renders the page. Moving one file or all files ends with another showPage call,
 * so the file list and the export button state are rebuilt from disk and printer state after each
 * move. The export itself is handed to the export scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.NotificationsStatus;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.USBStorageRequiredScenario;
import ru.vallera.viki.core.scenarios.settings.edo.CRPTScenario;
import ru.vallera.viki.core.scenarios.settings.edo.ExportCRPTScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.utils.formatters.Pattern;

public class CRPTScenarioImpl implements CRPTScenario {

	private CashSettings cashSettings;
	private FiscalPrinter fp;
	/**
	 * Set on the first executeSynced and reused afterwards; the move methods dereference it, so
	 * they rely on executeSynced having run first.
	 */
	private USBStorageDaemon usbStorageDaemon;

	@UI private DialogManager dialogManager;
	@UI private SettingsPlaceManager settingsManager;

	@Use private USBStorageRequiredScenario requiredUSB;
	@Use private ExportCRPTScenario exportCRPTScenario;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.MarkedGoods.CRPTExport");
	}

	@Override
	public void onResume() {
		updateHead();
		showPage();
	}

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		// fp is assigned only when the callback fires; showPage calls fp.getInfo without a null
		// check, so it expects the bean to have arrived before the page is shown.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
	}

	@Override
	public void executeSynced() {
		if (usbStorageDaemon == null) {
			// Reuses a daemon already registered with the daemon manager; otherwise a new one is
			// created and started here, and the non-null field keeps later calls from creating
			// another.
			usbStorageDaemon = DaemonManager.getDaemon(USBStorageDaemon.class)
					.orElseGet(() -> {
						final USBStorageDaemon result = new USBStorageDaemon();
						result.start();
						return result;
					});
		}
		showPage();
	}

	private void showPage() {
		ToggleSettingsItem exportOnShiftClosing = new ToggleSettingsItem(
				"Выгружать автоматически при закрытии смены",
				cashSettings::setExportCRPTAutomatic,
				cashSettings.isExportCRPTAutomatic());

		RunnableSettingsItem moveAllToUSB = new RunnableSettingsItem("Перенести все сформированные файлы на USB-накопитель", this::moveAllToUSB);
		moveAllToUSB.setSkin(UISkins.FILE_SAVE);

		SettingsGroupItem filesGroup = new SettingsGroupItem("Сформированные файлы", getCurrentFilesItems());
		// An empty file list hides the group, and the binding below makes the move-all button
		// follow that visibility, so the button appears only when at least one file exists.
		filesGroup.setVisible(!filesGroup.getItems().isEmpty());
		moveAllToUSB.visibleProperty().bind((VikiProperty)filesGroup.visibleProperty());

		boolean enabled = false;
		String description;
		final FiscalPrinterInfo fpInfo = fp.getInfo();
		// Printers whose firmware supports the newer export and that use FFD 1.2 report a count of
		// pending notifications; all other printers compare fiscal document numbers instead.
		if (fpInfo.getFirmware().isExportCrpt2Supported() && fpInfo.useFfd12()) {
			final NotificationsStatus status = fp.getNotificationsStatus();
			// Export is enabled only when at least one notification is pending; e.g. zero pending
			// and no stored last export gives the absent text, a newline, then an empty string.
			enabled = status.getTotalNotificationsCount() > 0;
			description = Optional.ofNullable(cashSettings.getLastCRPTExported(null))
					.map(last -> V.L("Settings.MarkedGoods.Export.LastNotification", last))
					.orElse("");
			if (!enabled) {
				description = V.L("Settings.MarkedGoods.Export.DocumentsAbsent") + "\n" + description;
			}
		} else {
			Long lastRegistrationFD = null;
			try {
				// Enabled when documents were issued after the last registration, e.g. last
				// document 120 and registration document 100 gives true. If either call throws,
				// enabled stays false and lastRegistrationFD may stay null, which is then passed
				// to getLastCRPTExported.
				lastRegistrationFD = fp.getLastRegistrationFD();
				enabled = fp.getLastFiscalDocumentNumber() > lastRegistrationFD;
			} catch (Exception e) {}

			// With no stored last export, the description is empty when export is enabled and the
			// absent text otherwise.
			description = Optional.ofNullable(cashSettings.getLastCRPTExported(lastRegistrationFD))
					.map(last -> V.L("Settings.MarkedGoods.Export.LastFiscalDocument", last))
					.orElse(enabled ? "" : V.L("Settings.MarkedGoods.Export.DocumentsAbsent"));
		}

		BaseSettingsItem<?> exportCRPT = new RunnableSettingsItem(V.L("Settings.MarkedGoods.Export"), exportCRPTScenario::run)
				.setEnabled(enabled)
				.setDescription(description);

		SettingsPageEntity page = new SettingsPageEntity(
				exportOnShiftClosing,
				moveAllToUSB,
				filesGroup,
				exportCRPT
		);
		settingsManager.showSettingPage(page);
	}

	private List<Path> getCurrentFiles() {
		// Walks the catalog to depth 1, sorts oldest first by modification time and keeps names
		// matching the printer's export file pattern. The returned paths are bare file names, so
		// callers resolve them against the exchange catalog. An IOException yields an empty list,
		// which hides the files group.
		try (Stream<Path> exchangeFiles = Files.walk(StartConstants.EXCHANGE_CATALOG, 1)) {
			return exchangeFiles
					.sorted(Comparator.comparing(f -> f.toFile().lastModified()))
					.map(s -> s.getFileName().toString())
					.filter(s -> FiscalPrinter.CRPT_FILES_PATTERN.matcher(s).matches())
					.map(name -> Paths.get(name))
					.collect(Collectors.toList());
		} catch (IOException e) {
			return Collections.emptyList();
		}
	}

	private List<BaseSettingsItem<?>> getCurrentFilesItems() {
		return getCurrentFiles().stream()
				.map(path -> {
					// Tapping an item moves that single file with a completion dialog; if the
					// modification time cannot be read, the item has no description.
					final Path file = StartConstants.EXCHANGE_CATALOG.resolve(path);
					final BaseSettingsItem<?> item = new RunnableSettingsItem(path.toString(), () -> processUSB(file)).setSkin(UISkins.FILE_SAVE);
					try {
						final LocalDateTime fileTime = LocalDateTime.ofInstant(Files.getLastModifiedTime(file).toInstant(), ZoneId.systemDefault());
						item.setDescription("Создан: " + fileTime.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
					} catch (IOException e) {}
					return item;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Uses the file list as it is at the time of the call. When no drive is present, the
	 * required-USB scenario is asked for one, and only a present result leads to the move. The
	 * finally block rebuilds the page even if a move throws.
	 */
	private void moveAllToUSB() {
		final List<Path> files = getCurrentFiles();
		try {
			if (usbStorageDaemon.isUsbStorageExists()) {
				move(files);
			} else if (requiredUSB.runWith(V.L("Settings.MarkedGoods.Export.InputUSBToMove")).isPresent()) {
				move(files);
			}
		} finally {
			showPage();
		}
	}

	private void move(List<Path> files) {
		// Stops at the first file that fails, so the success dialog appears only when every file
		// moved; files before the failure stay moved and no dialog is shown.
		for (Path file : files) {
			if (!moveToUSB(StartConstants.EXCHANGE_CATALOG.resolve(file), false)) {
				return;
			}
		}
		dialogManager.showDialog(DialogsExport.successFileSavedToUSB(V.L("Settings.MarkedGoods.Export.FilesMoved"),
				files.stream().map(Path::toString).collect(Collectors.joining(", ")),
				dialogManager::closeDialog));
	}

	/**
	 * With showComplete false it returns at once: true when the daemon gave a destination, false
	 * when it gave null. With showComplete true it shows a success or error dialog. The flag is
	 * cleared only in the error dialog's button callback, and it is read right after showDialog
	 * returns.
	 */
	private boolean moveToUSB(Path path, boolean showComplete) {
		AtomicBoolean result = new AtomicBoolean(true);
		final Path dest = usbStorageDaemon.moveToUsb(path);
		if (dest != null) {
			if (showComplete) {
				dialogManager.showDialog(DialogsExport.successFileSavedToUSB(V.L("Settings.MarkedGoods.Export.FileMoved"),
						dest.getFileName().toString(),
						dialogManager::closeDialog));
			} else {
				return true;
			}
		} else {
			if (showComplete) {
				dialogManager.showDialog(DialogsExport.alertFileNotSavedToUSB(V.L("Settings.MarkedGoods.Export.FileMoveError"), () -> {
					result.set(false);
					dialogManager.closeDialog();
				}));
			} else {
				return false;
			}
		}
		return result.get();
	}

	/**
	 * Same drive check as moveAllToUSB, but for one file and with a completion dialog, followed by
	 * a page rebuild.
	 */
	private void processUSB(Path file) {
		if (usbStorageDaemon.isUsbStorageExists()) {
			moveToUSB(file, true);
		} else if (requiredUSB.runWith(V.L("Settings.MarkedGoods.Export.InputUSBToMove")).isPresent()) {
			moveToUSB(file, true);
		}
		showPage();
	}
}
