/*
 * Shows the Wi-Fi settings page: a toggle that turns the radio on or off, a sorted list of scanned
 * networks and a QR-code button, and it also connects to networks read from scanned Wi-Fi QR
 * codes. executeSynced creates the toggle once, looks up the checker daemon and rebuilds the page.
 * Every state change goes through onWiFiStateChange, which builds a fresh page, fills it from
 * getActiveNetworks and switches the daemon to match. The last scan stays in networksList and is
 * reused whenever a rebuild skips rescanning, for example after a connect or after returning from
 * a network's own screen.
 */
package ru.vallera.viki.touch.scenarios.settings.wifi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiNetworkScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiScenarioParams;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.WiFiCheckerDaemon;
import ru.vallera.viki.wifi.WiFi;
import ru.cynelin.start.services.script.wifi.SSID;
import ru.cynelin.start.services.script.wifi.WiFiSecurity;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class WiFiSettingsScenarioImpl implements WiFiSettingsScenario, CommonSettingsScenario, RefreshListener, UnhandledBarcodeEventListener{

	private static final Logger log = LoggerFactory.getLogger(WiFiSettingsScenarioImpl.class);

	/**
	 * Starts empty and is looked up again on each executeSynced until the daemon manager returns
	 * one, so daemon calls are silently skipped until then.
	 */
	private Optional<WiFiCheckerDaemon> wifiDaemon = Optional.empty();
	/**
	 * The toggle state used by the last rebuild, kept so refreshes, barcode connects and network
	 * results rebuild the page in the same state.
	 */
	private boolean switchOn;
	private SettingsPageEntity page;
	private WiFi wifiManager;
	/**
	 * Cache of the last scan; it is replaced on a rescan and cleared when the toggle is off, and
	 * rows are matched back to it by name in showNetwork.
	 */
	private List<SSID> networksList = new ArrayList<>();
	private ToggleSettingsItem use;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;
	@Use
	private WiFiNetworkScenario networkScenario;

	@Override
	public void init() {
		wifiManager = WiFi.getInstance();
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.WiFi");
	}

	@Override
	public List<HeaderTools> getHeaderTools() {
		// A null toggle means executeSynced has not run yet, so refresh is offered until the
		// toggle exists and reports off.
		if (use == null || use.onChangeProperty().get()) {
			return Collections.singletonList(HeaderTools.REFRESH);
		}
		return Collections.emptyList();
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		// Barcodes are ignored as network codes while the radio is off; the user only gets an
		// alert.
		if (!wifiManager.isEnabled()) {
			dialogManager.showDialog(DialogsSettings.alertWifiIsTurnOff());
			return;
		}
		SSID ssid;
		try {
			// A barcode that cannot be parsed as a Wi-Fi QR code is treated as meant for something
			// else and dropped without a dialog.
			ssid = SSID.ofQRCode(barcode);
		} catch (Exception e) {
			log.debug("Barcode is not a Wi-Fi network code", e);
			return;
		}
		// Any failure while connecting ends in the wrong-password dialog, whose action deletes
		// the Wi-Fi config file.
		try {
			dialogManager.showSpinner(V.L("Settings.WiFi.Connecting", ssid.getName()));
			WiFiNetworkScenarioImpl.connect(wifiManager, networksList, ssid);

			// Rebuilds from the cached scan without a new scan; this also hides the connecting
			// spinner.
			onWiFiStateChange(switchOn, false);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			dialogManager.showDialog(DialogsSettings.alertWifiWrongPassword(() -> wifiManager.deleteWificfgFile()));
		}
	}

	@Override
	public void executeSynced() {
		if (use == null) {
			// Created only once, with its title naming the opposite action to the current radio
			// state; it is hidden on the MINI_10 device but still drives the page state.
			use = new ToggleSettingsItem(V.L(wifiManager.isEnabled() ? "Settings.WiFi.Disable" : "Settings.WiFi.Enable"), this::onUseWiFi, wifiManager.isEnabled())
					.setVisible(!DeviceInfo.is(VikiDevice.MINI_10));
		}

		if (!wifiDaemon.isPresent()) {
			wifiDaemon = DaemonManager.getDaemon(WiFiCheckerDaemon.class);
		}

		// Always rescans, because the one-argument overload passes rescan as true.
		onWiFiStateChange(use.onChangeProperty().get());
	}

	private void onUseWiFi(Boolean value) throws RuntimeException {
		try {
			dialogManager.showSpinner(V.L(value ? "Settings.WiFi.Enabling" : "Settings.WiFi.Disabling"));
			// The title is switched to the next action before the radio call, so if setEnabled
			// throws the toggle still shows the new title.
			use.setTitle(V.L(value ? "Settings.WiFi.Disable" : "Settings.WiFi.Enable"));
			wifiManager.setEnabled(value);
			// Waits 5 seconds on the calling thread before rescanning, giving the radio time to
			// change state.
			ThreadUtils.sleep(Duration.ofSeconds(5));
			onWiFiStateChange(value);
		} catch (Exception e) {
			log.error("Exception on use wifi", e);
			dialogManager.showDialog(DialogsSettings.alertWifiUnable(() -> {
			}));
		}
	}

	private void onWiFiStateChange(boolean switchOn) {
		onWiFiStateChange(switchOn, true);
	}

	private void onWiFiStateChange(boolean switchOn, boolean rescan) {
		// A fresh page is built on each call, so items from an earlier rebuild never pile up.
		page = new SettingsPageEntity(use);

		this.switchOn = switchOn;
		if (switchOn) {
			if (rescan) {
				dialogManager.showSpinner(V.L("Settings.WiFi.Scan"));
			}
			try {
				page.getInfo().setDescription("");
				page.addItem(new SettingsGroupItem("", getActiveNetworks(rescan)));
			} catch (Exception e) {
				log.error("Error in rescan wifi networks", e);
				page.getInfo().setDescription(V.L("Settings.WiFi.UnavailableHint"));
				dialogManager.showDialog(DialogsSettings.alertWiFiScan(this::showPage, this::onRefresh));
				return;
			}
			wifiDaemon.ifPresent(WiFiCheckerDaemon::switchOn);
		} else {
			wifiDaemon.ifPresent(WiFiCheckerDaemon::switchOff);
			page.getInfo().setDescription(V.L("Settings.WiFi.DisabledHint"));
		}

		// The QR button only opens the scan dialog; the scanned code then comes back through
		// onUnhandledBarcode.
		page.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.QRCODE_BUTTON), (Runnable) () -> dialogManager.showDialog(DialogsSettings.showScanWifiQrCode())));

		showPage();
		dialogManager.hideSpinner();
	}

	@Override
	public void onRefresh() {
		onWiFiStateChange(switchOn, true);
	}

	private void showPage() {
		settingsManager.showSettingPage(page);
		updateHead();
	}

	private void showNetwork(RunnableSettingsItem item) {
		// Rows are matched to networks by title text equal to the network name, so with duplicate
		// names findAny may pick either network.
		networksList.stream()
				.filter(ssid -> StringUtils.equals(item.getTitleText(), ssid.getName()))
				.findAny()
				.flatMap(network -> networkScenario.runWith(new WiFiScenarioParams(network, networksList)))
				.ifPresent(result -> {
					// An empty result from the network screen leaves the page as it is; true
					// rebuilds from the cached scan, and false only shows the current page again.
					if (result) {
						onWiFiStateChange(switchOn, false);
					} else {
						showPage();
					}
				});
	}

	private List<BaseSettingsItem<?>> getActiveNetworks(boolean rescan) throws Exception {
		// Reads the toggle rather than the switchOn argument, so a page built while the toggle is
		// off always has an empty list and an empty cache.
		if (!use.onChangeProperty().get()) {
			networksList.clear();
			return Collections.emptyList();
		}
		if (rescan) {
			networksList = wifiManager.scan();
		}
		return networksList
				.stream()
				.sorted(Comparator.comparing(SSID::isConnected)
						.thenComparing(SSID::getLevel)
						.reversed()
						.thenComparing(SSID::getName))
				.map(ssid -> {
					RunnableSettingsItem item = new RunnableSettingsItem(ssid.getName(), ssid.isConnected() ? V.L("Settings.WiFi.Connected") : "", null);
					IconSkin skin = new IconSkin(getIcon(ssid));
					item.setSkin(skin);
					item.setOnAction(() -> showNetwork(item));
					return item;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Maps the four known levels to strength icons 1 to 4, using the lock variant for any security
	 * other than OPEN; any other level gets an outline icon.
	 */
	private ExtendedIconType getIcon(SSID ssid) {
		switch (ssid.getLevel()) {
			case POOR:
				return ssid.getSecurity() == WiFiSecurity.OPEN ? ExtendedIconType.WIFI_STRENGTH_1 : ExtendedIconType.WIFI_STRENGTH_1_LOCK;
			case GOOD:
				return ssid.getSecurity() == WiFiSecurity.OPEN ? ExtendedIconType.WIFI_STRENGTH_2 : ExtendedIconType.WIFI_STRENGTH_2_LOCK;
			case BETTER:
				return ssid.getSecurity() == WiFiSecurity.OPEN ? ExtendedIconType.WIFI_STRENGTH_3 : ExtendedIconType.WIFI_STRENGTH_3_LOCK;
			case EXCELLENT:
				return ssid.getSecurity() == WiFiSecurity.OPEN ? ExtendedIconType.WIFI_STRENGTH_4 : ExtendedIconType.WIFI_STRENGTH_4_LOCK;
			default:
				return ssid.getSecurity() == WiFiSecurity.OPEN ? ExtendedIconType.WIFI_STRENGTH_OUTLINE : ExtendedIconType.WIFI_STRENGTH_LOCK_OUTLINE;
		}
	}

}
