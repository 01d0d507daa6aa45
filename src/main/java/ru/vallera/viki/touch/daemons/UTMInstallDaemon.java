/*
 * Tracks whether UTM installer files are present in the exchange catalog or on USB storage, and
 * raises exists and not-exists events when the combined state changes. Two per-source flags feed
 * one combined updateExists flag, and each fire method acts only when that flag flips, so repeated
 * detections produce a single event. The exchange catalog is checked once at start and on every
 * watcher create or delete. USB state arrives through the USBStorageEventListener callbacks. The
 * public getters list installers from the current USB root when one exists, else from the exchange
 * catalog.
 */
package ru.vallera.viki.touch.daemons;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.utils.FileSystemWatcher;

public class UTMInstallDaemon implements Daemon, USBStorageEventListener {
	
	private static final Logger log = LoggerFactory.getLogger(UTMInstallDaemon.class);

	private final Path exchange = StartConstants.EXCHANGE_CATALOG;

	/**
	 * Per-source flags. updateExists below holds the combined state last announced to
	 * EventManager.
	 */
	private boolean usbUpdateExists;
	private boolean exchangeUpdateExists;
	private boolean updateExists;

	/**
	 * Stays null if no USBStorageDaemon is registered, and eventRemove treats null as no storage
	 * present.
	 */
	private USBStorageDaemon usbStorage;

	@Override
	public void start() {
		FileSystemWatcher watcher = new FileSystemWatcher(exchange, null);
		// The changed path is ignored, and every create or delete triggers a full rescan of the
		// exchange catalog.
		watcher.setOnCreate(p -> createFileInExchange());
		watcher.setOnDelete(p -> deleteFileInExchange());
		watcher.start();

		usbStorage = DaemonManager.getDaemon(USBStorageDaemon.class).orElse(null);

		// Catches installers that were already in the exchange catalog before the watcher started.
		createFileInExchange();
	}

	private void deleteFileInExchange() {
		// Deletion rescans instead of clearing the flag, because other installers may still
		// remain.
		exchangeUpdateExists = checkForUpdatesIn(exchange);
		updateStatus();
	}

	private void createFileInExchange() {
		// The assignment stores the scan result and tests it. A false result only lowers the flag
		// here and raises no not-exists event.
		if (exchangeUpdateExists = checkForUpdatesIn(exchange)) {
			fireUpdateExists();
		}
		log.info("Found file in exchange. Update exists in exchange: {}", exchangeUpdateExists);
	}

	@Override
	public void eventInsert(Path root) {
		// Both checks run on every insert, but both fire methods guard on updateExists. If UTM
		// installers are found, the Kabinet event is therefore not raised for the same insert.
		if (checkForUpdatesIn(root)) {
			usbUpdateExists = true;
			fireUpdateExists();
			log.info("Event usb insert. Update exists in usb storage: {}", usbUpdateExists);
		}
		if (checkForKabinetUtmUpdatesIn(root)) {
			usbUpdateExists = true;
			fireKabinetUtmExists();
			log.info("Event usb insert. Update exists in usb storage: {}", usbUpdateExists);
		}
	}

	@Override
	public void eventRemove() {
		// Acts only when no storage remains. While another root is still recorded, the flags are
		// left unchanged.
		if (usbStorage == null || !usbStorage.isUsbStorageExists()) {
			if (!exchangeUpdateExists) {
				// The later updateStatus call repeats this check, and because the first call
				// lowered updateExists, that second call is a no-op.
				fireUpdateNotExists();
			}
			usbUpdateExists = false;
			updateStatus();
		}
	}

	private void fireUpdateNotExists() {
		if (updateExists) {
			log.info("Update not exists");
			updateExists = false;
			EventManager.eventUTMUpdateNotExists();
		}
	}

	private void fireUpdateExists() {
		if (!updateExists) {
			log.info("Update exists");
			updateExists = true;
			EventManager.eventUTMUpdateExists();
		}
	}

	private void fireKabinetUtmExists() {
		if (!updateExists) {
			log.info("Update exists");
			updateExists = true;
			EventManager.eventKabinetUTMUpdateExists();
		}
	}

	private boolean checkForUpdatesIn(Path root) {
		return !getUtmInstallers(root).isEmpty();
	}

	private boolean checkForKabinetUtmUpdatesIn(Path root) {
		return !getKabinetUtmInstallers(root).isEmpty();
	}

	public List<Path> getUtmInstallers() {
		return getUtmInstallers(DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.map(USBStorageDaemon::getUSBStorageRoot)
				.orElse(exchange));
	}

	public List<Path> getUtmInstallers(Path root) {
		final File file = root.toFile();
		if (file.isDirectory()) {
			// Passing a null directory filter to FileUtils.listFiles searches only the top level
			// of root, not its subdirectories.
			return FileUtils.listFiles(file, EgaisSettings.UTM_FILE_FILTER, null)
					.stream()
					.map(File::toPath)
					.collect(Collectors.toList());
		}
		// A missing root, or a root that is a regular file, yields an immutable empty list.
		return Collections.emptyList();
	}

	public List<Path> getKabinetUtmInstallers() {
		return getKabinetUtmInstallers(DaemonManager.getDaemon(USBStorageDaemon.class)
				.filter(USBStorageDaemon::isUsbStorageExists)
				.map(USBStorageDaemon::getUSBStorageRoot)
				.orElse(exchange));
	}

	public List<Path> getKabinetUtmInstallers(Path root) {
		final File file = root.toFile();
		if (file.isDirectory()) {
			return FileUtils.listFiles(file, EgaisSettings.KABINET_UTM_FILE_FILTER, null)
					.stream()
					.map(File::toPath)
					.collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	private void updateStatus() {
		if (!usbUpdateExists && !exchangeUpdateExists) {
			fireUpdateNotExists();
		}
	}
}
