/*
 * Detects manual application updates for the running product version in the exchange catalog or on
 * inserted USB storage, and mirrors availability in events and an UPDATE_AVAILABLE status item.
 * Per-source flags feed a combined updateExists flag, which changes and raises an event only on a
 * real transition. The exchange catalog is rescanned at start and on every watcher create or
 * delete, while USB roots arrive through the listener callbacks.
 */
package ru.vallera.viki.touch.daemons;

import java.nio.file.Path;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.utils.FileSystemWatcher;
import ru.vallera.viki.core.utils.WaitingUtils;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.updater.UpdateSearchHelper;

public class UpdateDaemon implements Daemon, USBStorageEventListener {
	
	private static final Logger log = LoggerFactory.getLogger(UpdateDaemon.class);

	private final Path exchange = StartConstants.EXCHANGE_CATALOG;
	private final UpdateSearchHelper updateSearchHelper = new UpdateSearchHelper();

	private boolean usbUpdateExists;
	private boolean exchangeUpdateExists;
	private boolean updateExists;

	@UI
	private StatusManager statusManager;

	/**
	 * Null when no USBStorageDaemon is registered, and eventRemove then treats storage as absent.
	 */
	private USBStorageDaemon usbStorage;

	@Override
	public void start() {
		FileSystemWatcher watcher = new FileSystemWatcher(exchange, null);
		watcher.setOnCreate(root -> createFileInExchange());
		watcher.setOnDelete(path -> deleteFileInExchange());
		watcher.start();
		
		usbStorage = DaemonManager.getDaemon(USBStorageDaemon.class).orElse(null);

		createFileInExchange();
	}	
	
	private void deleteFileInExchange() {
		exchangeUpdateExists = checkForUpdatesIn(exchange);
		updateStatus();
	}

	private void createFileInExchange() {
		if (exchangeUpdateExists = checkForUpdatesIn(exchange)) {
			// The status item is added again on every exchange file creation while updates are
			// present, not only on the first detection.
			addStatus();
			fireUpdateExists();
		}
		log.info("Found file in exchange. Update exists in exchange: {}", exchangeUpdateExists);
	}

	@Override
	public void eventInsert(Path root) {
		// Unlike the exchange check, WaitingUtils.waitForTrue gives the USB check up to five
		// seconds to become true. A false result overwrites the flag, even if an earlier root had
		// updates.
		usbUpdateExists = WaitingUtils.waitForTrue(() -> checkForUpdatesIn(root), Duration.ofSeconds(5));
		if (usbUpdateExists) {
			fireUpdateExists();
			addStatus();
		}
		log.info("Event usb insert. Update exists in usb storage: {}", usbUpdateExists);
	}
	
	@Override
	public void eventRemove() {
		// With another storage still recorded, the USB flag is kept as it was.
		if (usbStorage == null || !usbStorage.isUsbStorageExists()) {
			if (!exchangeUpdateExists) {
				fireUpdateNotExists();
			}
			usbUpdateExists = false;
			updateStatus();
		}
	}

	private void fireUpdateNotExists() {
		if (isUpdateExists()) {
			log.info("Update not exists");
			updateExists = false;
			EventManager.eventUpdateNotExists();
		}
	}

	private void fireUpdateExists() {
		if (isUpdateNotExists()) {
			log.info("Update exists");
			updateExists = true;
			EventManager.eventUpdateExists();
		}
	}

	private boolean checkForUpdatesIn(Path root) {
		// Delegates to UpdateSearchHelper with the running product info, so updates built for
		// another version are not counted.
		return updateSearchHelper.hasManualUpdatesForVersion(root, StartProductInfo.getInstance());
	}

	private void updateStatus() {
		if (!usbUpdateExists && !exchangeUpdateExists) {
			// The status item is removed only when neither source reports updates.
			removeStatus();
			fireUpdateNotExists();
		}
	}

	private void addStatus() {
		// Embedded products show the NeedRestart text, and all others show NeedSoftRestart.
		statusManager.addStatus(InfoStatusItem.UPDATE_AVAILABLE, StartProductInfo.getInstance().isEmbedded() ? V.L("Status.NeedRestart") : V.L("Status.NeedSoftRestart"));
	}

	private void removeStatus() {
		statusManager.removeStatus(InfoStatusItem.UPDATE_AVAILABLE);
	}

	private boolean isUpdateNotExists() {
		return !isUpdateExists();
	}

	/**
	 * Reports the last announced state, not a fresh scan.
	 */
	public boolean isUpdateExists() {
		return updateExists;
	}
}
