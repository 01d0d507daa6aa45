/*
 * Tracks mounted USB storage directories under a watch root and announces insert and remove events
 * through EventManager. start picks the root: a local "usb_storage" folder in develop or test
 * mode, "/media" on Linux, otherwise null. It then scans that root once for a storage that is
 * already mounted, and hands the insert and remove callbacks to a FileSystemWatcher that filters
 * by the "usb-sd" name pattern. Known roots are kept in insertion order, and the last one is the
 * current root used by getUSBStorageRoot, getRootForReport and the copy and move helpers.
 */
package ru.vallera.viki.touch.daemons;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.utils.FileSystemWatcher;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class USBStorageDaemon implements Daemon {
	
	private static final Logger log = LoggerFactory.getLogger(USBStorageDaemon.class);

	/**
	 * Watch root chosen in start. It is null when neither develop/test mode nor Linux applies, and
	 * checkUSBOnStart then returns without scanning.
	 */
	@Nullable
	private Path STORAGE_ROOT;

	/**
	 * Roots in insertion order. A LinkedHashSet ignores a duplicate add, so a root that is
	 * reported again keeps its old position instead of becoming the newest.
	 */
	private final Set<Path> storageRoot = new LinkedHashSet<>();

	/**
	 * The watcher predicate matches the whole name case-sensitively, while the startup scan filter
	 * below ignores case, so "USB-SD1" is found at startup but not by the watcher.
	 */
	private static final String usbStoragePattern = "usb-sd.*";
	
	private final Predicate<String> patternFileChecker = fileName ->
			Pattern.matches(usbStoragePattern, fileName);

	private static final IOFileFilter USB_STORAGE_FILE_FILTER =
			new RegexFileFilter(usbStoragePattern, IOCase.INSENSITIVE);

	@UI
	private DialogManager dialogManager;

	@Override
	public void start() {
		// Without USB support nothing is ever recorded, so isUsbStorageExists stays false and the
		// transfer methods return null.
		if (!DeviceInfo.getInfo().isUsbSupported()) {
			return;
		}

		// The || is evaluated before the ?:, so develop or test mode takes precedence over the OS
		// check.
		STORAGE_ROOT = DebugUtils.isDevelopMode() || SettingsManager.getSettings(TestSettings.class).isTestMode() ? Paths.get("usb_storage") :
				(DeviceInfo.getInfo().isLinux() ? Paths.get("/media") : null);

		// The scan runs before the watcher starts, so a storage already mounted at boot is
		// reported even though no create event will arrive for it.
		checkUSBOnStart();

		final FileSystemWatcher watcher = new FileSystemWatcher(STORAGE_ROOT, patternFileChecker);
		watcher.setOnCreate(this::fireInsert);
		watcher.setOnDelete(this::fireRemove);
		watcher.start();
	}

	public boolean isUsbStorageExists() {
		return !storageRoot.isEmpty();
	}

	// The most recently inserted storage is used
	public Path getUSBStorageRoot() {
		// Skips size-1 elements to reach the last one in iteration order, so with three roots it
		// skips two. With an empty set, max(-1, 0) skips nothing, findFirst is empty and the
		// result is null.
		return storageRoot.stream()
				.skip(Math.max(storageRoot.size() - 1, 0))
				.findFirst()
				.orElse(null);
	}

	private void checkUSBOnStart() {
		if (STORAGE_ROOT == null) {
			return;
		}
		final File storageRoot = STORAGE_ROOT.toFile();
		if (storageRoot.isDirectory()) {
			// The directory filter makes the listing descend only into matching directories. The
			// starting directory is part of the result, so it is excluded by path equality, and
			// only the first remaining match is reported.
			FileUtils.listFilesAndDirs(storageRoot, USB_STORAGE_FILE_FILTER, USB_STORAGE_FILE_FILTER)
					.stream()
					.filter(file -> file.exists() && file.isDirectory()
							&& !StringUtils.equals(file.getPath(), STORAGE_ROOT.toString()))
					.findFirst()
					.ifPresent(file -> fireInsert(file.toPath()));
		}
	}

	private void fireRemove(final Path path) {
		log.info("USB storage removed. Root: {}", path);
		// Removing a root that was never recorded is a no-op, but the remove event below is still
		// raised.
		storageRoot.remove(path);
		if (storageRoot.isEmpty()) {
			StatusManager.USB.hide();
			log.info("USB storage is absent");
		}

		// The removed event is raised even when other roots remain, and the lines below then
		// announce the newest remaining root as inserted so listeners can switch to it.
		EventManager.eventUSBStorageRemoved();

		if (!storageRoot.isEmpty()) {
			final Path existsPath = getUSBStorageRoot();
			log.info("USB storage still present. Root: {}", existsPath);
			EventManager.eventUSBStorageInserted(existsPath);
		}
	}

	private void fireInsert(final Path path) {
		// A reported path that has already vanished, or that is a plain file, is ignored without
		// raising any event.
		if (Files.exists(path) && Files.isDirectory(path)) {
			log.info("USB storage inserted. Root: {}", path);
			storageRoot.add(path);
			StatusManager.USB.show();
			// Blocks the calling thread for 500 ms between showing the status icon and raising the
			// inserted event.
			ThreadUtils.sleep(Duration.ofMillis(500));

			EventManager.eventUSBStorageInserted(path);
		}
	}

	public Path copyToUsb(Path sourceFile) {
		return transferToUsb(sourceFile, TransferType.COPY);
	}

	public Path moveToUsb(Path sourceFile) {
		return transferToUsb(sourceFile, TransferType.MOVE);
	}

	/**
	 * description is the spinner text, resolved through VikiLang when the enum is initialised. The
	 * two log templates take the source and target paths in that order.
	 */
	private enum TransferType {
		COPY (VikiLang.getString("Common.Spinners.Copying"),
				"Copying {} to USB storage as {}",
				"Unable to copy {} to USB storage as {}"),
		MOVE (VikiLang.getString("Common.Spinners.Moving"),
				"Moving {} to USB storage as {}",
				"Unable to move {} to USB storage as {}");

		private final String description;
		private final String executeLog;
		private final String exceptionLog;

		TransferType(String description, String executeLog, String exceptionLog) {
			this.description = description;
			this.executeLog = executeLog;
			this.exceptionLog = exceptionLog;
		}
	}

	private Path transferToUsb(Path sourceFile, TransferType type) {
		if (isUsbStorageExists()) {
			// A file that already sits directly in the current root is returned as is, with no
			// spinner and no transfer. A source with no parent yields null here, so equals is
			// false.
			if (getUSBStorageRoot().equals(sourceFile.getParent())) {
				return sourceFile;
			}

			dialogManager.showSpinner(type.description);

			// The target always goes into the current (newest) root and keeps the source file
			// name, passed through StartFileUtils.generateNewNameIfExists.
			final Path targetFile = StartFileUtils.generateNewNameIfExists(getUSBStorageRoot(), sourceFile.getFileName().toString());
			try {
				log.info(type.executeLog, sourceFile, targetFile);
				if(type == TransferType.MOVE) {
					// REPLACE_EXISTING means that if the target name exists at this moment, it is
					// overwritten rather than failing.
					Files.move(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
				} else {
					Files.copy(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
				}
				return targetFile;
			} catch (Exception e) {
				log.error(type.exceptionLog, sourceFile, targetFile, e);
				dialogManager.hideSpinner();
			}
		}
		// Null means either that no storage is present or that the copy or move threw.
		return null;
	}

	public Path getRootForReport(ReportType reportType) {
		// The report type's own save path is used only when no USB storage is recorded.
		return isUsbStorageExists() ? getUSBStorageRoot() : reportType.getPathToSave();
	}
}
