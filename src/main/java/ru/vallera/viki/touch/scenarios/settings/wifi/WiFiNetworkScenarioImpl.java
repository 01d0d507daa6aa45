/*
 * Shows the settings page for one Wi-Fi network: its security type, password, IP settings, and
 * buttons to connect, disconnect or print the network as a QR code. executeSynced stores the
 * network and the shared network list from the params, reads the wired gateway when DHCP is off,
 * then refreshPage builds the page. Edits on the page write straight into the SSID object through
 * its setters. Connecting and disconnecting go through static helpers that update the shared list
 * and keep it sorted connected-first, then by signal level. The scenario completes with true after
 * a status change and with false on a finish event.
 */
package ru.vallera.viki.touch.scenarios.settings.wifi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextSize;
import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.pos.utils.NetPropertyType;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiNetworkScenario;
import ru.vallera.viki.core.scenarios.settings.wifi.WiFiScenarioParams;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PasswordSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.settings.network.NetworkSettingsTemplate;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;
import ru.vallera.viki.wifi.WiFi;
import ru.cynelin.start.services.script.wifi.SSID;
import ru.cynelin.start.services.script.wifi.WiFiSecurity;

public class WiFiNetworkScenarioImpl implements WiFiNetworkScenario, CommonSettingsScenario {

	private static final Logger log = LoggerFactory.getLogger(WiFiNetworkScenarioImpl.class);

	@UI
	private DialogManager dialogManager;

	@UI
	private SettingsPlaceManager settingsManager;

	@UI
	private StatusManager statusManager;

	@Use
	private ShutdownScenario shutdown;

	private WiFi wifiManager;
	private VikiUserService users;
	private FiscalPrinter fp;

	/**
	 * The network being edited; the password and IP items write into it.
	 */
	private SSID network;
	/**
	 * Gateway of the wired interface when it is set up statically, or null under DHCP; the Wi-Fi
	 * gateway may not equal it.
	 */
	@Nullable
	private String ethernetGateWay;

	private List<SSID> networksList;

	/**
	 * Built once per instance; the lambdas read the current fields when clicked.
	 */
	private final DialogServerAction actDisconnect = new DialogServerAction(() -> changeStatus(false), V.L("Common.Buttons.TurnOff"));
	private final DialogServerAction actConnect = new DialogServerAction(() -> changeStatus(true), V.L("Common.Buttons.Connect"));
	private final DialogServerAction actPrintQR = new DialogServerAction(this::printQR, V.L("Common.Buttons.PrintQrCode"));

	private void printQR() {
		// Prints only when the Wi-Fi manager reports a current network; otherwise nothing happens.
		Optional.ofNullable(wifiManager.getInfo()).ifPresent(ssid -> {
			try {
				dialogManager.showSpinner(V.L("Settings.PaymentSystem.QR.Print"));
				String qrCode = ssid.toQrCode();
				// A QR string longer than 100 characters gets 5 as the second argument instead of
				// 8. Below the code, the network name is centred to the width of a normal-font row
				// and printed at double height, followed by an empty line.
				fp.printServiceDocument(SimpleServiceDocument.getQrCodeDocument(qrCode, (qrCode.length() > 100 ? 5 : 8), "", Arrays.asList(new Text(StringUtils.center(ssid.getName(), fp.getMaxCharRow(Font.NORMAL)), TextSize.DOUBLE_HEIGHT), new Text(""))));
				dialogManager.hideSpinner();
			} catch (Exception e) {
				// Any print error is shown in a printer error dialog with the exception message.
				dialogManager.showDialog(DialogsCommons.getSimplePrinterDialog(V.L("Settings.Printer.Error"), e.getMessage(), V.L("Common.Buttons.GotIt"), () -> {
				}));
			}

		});
	}

	@Override
	public void init() {
		wifiManager = WiFi.getInstance();
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
	}

	@Override
	public Boolean execute(WiFiScenarioParams params) {
		// The header title comes from getHeaderTitle, i.e. the network name; the scenario result
		// is set through completeScenario, not through this return value.
		executeSynced(params);
		updateHead();
		return null;
	}

	@Override
	public String getHeaderTitle() {
		return network.getName();
	}

	@Override
	public void executeSynced(WiFiScenarioParams params) {
		NativeUtils nativeUtils = NativeUtils.getInstance();
		// The wired gateway is read only when the DHCP service is off.
		ethernetGateWay = nativeUtils.isDhcpServiceEnabled() ? null : nativeUtils.getPropertyValue(NetPropertyType.GATEWAY_IP_ADDRESS);
		network = params.getNetwork();
		networksList = params.getNetworksList();
		refreshPage();
	}

	private void refreshPage() {
		BaseSettingsItem<?> security = new BaseSettingsItem<>(V.L("Settings.WiFi.Security"), network.getSecurity().getDescription());
		// A new password is accepted only if it is printable ASCII and fits the length limits of
		// the network's security type. The last flag depends on whether the current user is a
		// service engineer.
		PasswordSettingsItem password = new PasswordSettingsItem(V.L("Settings.WiFi.Password"), network.getPassword(), network::setPassword, newPassword -> validateKey(newPassword) && validatePassword(newPassword, network.getSecurity()), users.getCurrentUserInfo().getRole() == VikiUserRole.SERVICE_ENGINEER);
		NetworkSettingsTemplate template = new NetworkSettingsTemplate((newValue, type) -> onUpdateNetworkSetting(network, newValue, type), network.isUseDHCP(), network::setUseDHCP);
		// These setters are static, so they apply to every template, not only this one.
		NetworkSettingsTemplate.setDialogManager(dialogManager);
		NetworkSettingsTemplate.setStatusManager(statusManager);
		NetworkSettingsTemplate.setShutdownScenario(shutdown);
		// The added rule rejects a gateway equal to the wired one. When ethernetGateWay is null,
		// no non-null input is rejected.
		template.getProperty(NetPropertyType.GATEWAY_IP_ADDRESS).getApplyValidator().and((input) -> !StringUtils.equals(ethernetGateWay, input), V.L("Settings.WiFi.ErrorGateway"));
		template.updateParams(getCurrentParams(network));

		// Open networks have no password, so the item is hidden for them.
		password.visibleProperty().bind(VikiBooleanProperty.of(network.getSecurity() != WiFiSecurity.OPEN));
		List<BaseSettingsItem<?>> settingsList = new ArrayList<>();
		settingsList.add(security);
		settingsList.add(password);
		settingsList.addAll(template.getSettings());

		SettingsGroupItem networkSettings = new SettingsGroupItem("", settingsList);
		SettingsPageEntity page = new SettingsPageEntity(networkSettings);
		// A connected network shows Disconnect and a visible QR button; otherwise Connect shows
		// and the QR button is hidden.
		page.setButtons(network.isConnected() ? actDisconnect : actConnect, actPrintQR.setVisible(network.isConnected()));
		settingsManager.showSettingPage(page);
	}

	private void changeStatus(boolean status) {
		try {
			// Any exception from connecting or disconnecting is logged and shown as a
			// wrong-password alert, whose action deletes the Wi-Fi config file; on success the
			// scenario completes with true.
			dialogManager.showSpinner(V.L(status ? "Settings.WiFi.Connecting" : "Settings.WiFi.Disconnecting", network.getName()));
			if (status) {
				connect(wifiManager, networksList, network);
			} else {
				disconnect(wifiManager, networksList);
			}
			completeScenario(true);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			dialogManager.showDialog(DialogsSettings.alertWifiWrongPassword(() -> wifiManager.deleteWificfgFile()));
		}
	}

	private Map<NetPropertyType, String> getCurrentParams(SSID network) {
		Map<NetPropertyType, String> result = new HashMap<>();
		result.put(NetPropertyType.IP_ADDRESS, network.getIpAddress());
		result.put(NetPropertyType.SUBNET_MASK, network.getNetworkMask());
		result.put(NetPropertyType.GATEWAY_IP_ADDRESS, network.getGateway());
		result.put(NetPropertyType.PRIMARY_DNS, network.getPrimaryDNS());
		result.put(NetPropertyType.SECONDARY_DNS, network.getSecondaryDNS());
		return result;
	}

	private void onUpdateNetworkSetting(SSID network, String value, NetPropertyType type) {
		switch (type) {
			case IP_ADDRESS -> network.setIpAddress(value);
			case SUBNET_MASK -> network.setNetworkMask(value);
			case GATEWAY_IP_ADDRESS -> network.setGateway(value);
			case PRIMARY_DNS -> network.setPrimaryDNS(value);
			case SECONDARY_DNS -> network.setSecondaryDNS(value);
		}
	}

	@Override
	public void onFinishEvent() {
		completeScenario(false);
	}

	/**
	 * maxLength 0 means no upper limit: with min 8 and max 0, a 20-character printable password
	 * passes and a 5-character one fails.
	 */
	private boolean validatePassword(String currentValue, WiFiSecurity security) {
		int length = StringUtils.length(currentValue);
		int minLength = security.getMinLength();
		int maxLength = security.getMaxLength();
		return StringUtils.isAsciiPrintable(currentValue) && length >= minLength && (maxLength == 0 || length <= maxLength);
	}

	private boolean validateKey(String expectedValue) {
		return StringUtils.isAsciiPrintable(expectedValue);
	}

	/**
	 * Acts only if the manager reports a live connection. The entry found by indexOf is
	 * overwritten with the SSID now marked disconnected. Errors inside are logged and swallowed,
	 * so connect still goes on after a failed disconnect.
	 */
	public static void disconnect(WiFi wifiManager, List<SSID> networksList) throws Exception {
		SSID ssid = wifiManager.getStatus() ? wifiManager.getInfo() : null;
		if (ssid != null) {
			try {
				ssid.setConnected(false);
				int index = networksList.indexOf(ssid);
				wifiManager.disconnect();
				networksList.set(index, ssid);
				// reversed applies to the whole comparator, so connected networks come first, then
				// higher signal levels.
				networksList.sort(Comparator.comparing(SSID::isConnected).thenComparing(SSID::getLevel).reversed());
			} catch (Exception e) {
				log.error("Exception on disconnect", e);
			}
		}
	}

	/**
	 * A null SSID does nothing. Otherwise any current connection is dropped first and the old list
	 * entry is removed. The manager's fresh info, marked connected, is put at the front and the
	 * list re-sorted. Exceptions from the connect call itself reach the caller.
	 */
	public static void connect(WiFi wifiManager, List<SSID> networksList, SSID ssid) throws Exception {
		if (ssid != null) {
			disconnect(wifiManager, networksList);
			wifiManager.connect(ssid);
			networksList.remove(ssid);
			ssid = wifiManager.getInfo();
			ssid.setConnected(true);
			networksList.add(0, ssid);
			networksList.sort(Comparator.comparing(SSID::isConnected).thenComparing(SSID::getLevel).reversed());
		}
	}

}
