/*
 * Polls the WiFi state through a TimeWorker and shows it in the WIFI status icon, checking every
 * 30 seconds while connected and every 5 seconds when disconnected or after an error. Nothing runs
 * on Windows. An OFF result hides the icon and removes the worker until switchOn adds it again.
 */
package ru.vallera.viki.touch.daemons;

import java.time.Duration;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.wifi.WiFi;

public class WiFiCheckerDaemon implements Daemon {

	private WiFi wifiManager;

	/**
	 * Null means unknown, which forces the next switchStatus call to redraw the icon and reset the
	 * interval.
	 */
	private Boolean connected;

	private final Duration okStatusInterval = Duration.ofSeconds(30);

	private final Duration errorStatusInterval = Duration.ofSeconds(5);

	private final TimeWorker worker = new TimeWorker(okStatusInterval, WiFiCheckerDaemon.class, this::updateStatus);
	
	@Override
	public void start() {
		if (DeviceInfo.getInfo().isWindows())
			return;

		wifiManager = WiFi.getInstance(); 
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	private void updateStatus() {
		try {
			switch (wifiManager.check()) {
				// An OFF result removes the worker itself, so polling stops until switchOn is
				// called.
				case OFF -> switchOff();
				case ON -> switchStatus(false);
				case CONNECTED -> switchStatus(true);
			}
		} catch (Exception e) {
			// Any exception from the check, including one from a null wifiManager, shows the error
			// icon.
			switchError();
		}
	}

	public void switchOn() {
		TimeManager.getBaseManager().addTimeWorker(worker);
	}

	public void switchOff() {
		StatusManager.WIFI.hide();
		TimeManager.getBaseManager().removeTimeWorker(worker);
		connected = null;
	}

	private void switchStatus(boolean connected) {
		// The null test comes first because the comparison unboxes this.connected.
		if (this.connected == null || this.connected != connected) {
			this.connected = connected;
			StatusManager.WIFI.show(this.connected ? UISkins.STATUS_WIFI_CONNECTED : UISkins.STATUS_WIFI_DISCONNECTED);
			// Connected stays on the 30-second interval, and disconnected switches to 5 seconds.
			worker.update(this.connected ? okStatusInterval : errorStatusInterval);
		}
	}

	private void switchError() {
		StatusManager.WIFI.show(UISkins.STATUS_WIFI_ERROR);
		worker.update(errorStatusInterval);
		connected = null;
	}
}
