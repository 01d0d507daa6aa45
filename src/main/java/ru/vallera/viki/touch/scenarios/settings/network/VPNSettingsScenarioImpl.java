/*
 * Shows the VPN settings page and keeps it in step with connect and disconnect requests. The page
 * is built from the native "vpn" link state and its current IP parameters, with a connection
 * toggle, hostname editor, copyable IP address, subnet mask and an instructions entry. The toggle
 * calls changeState, which runs the VPN import scenario and then shows or hides the address items
 * based on whether parameters came back. The params field is shared by the page builder,
 * changeState and the clipboard action, so the copied address is the one last set by either of the
 * first two.
 */
package ru.vallera.viki.touch.scenarios.settings.network;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.pos.utils.NetPropertyType;
import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.InstructionsScenario;
import ru.vallera.viki.core.scenarios.settings.network.ImportVPNSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.network.VPNSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class VPNSettingsScenarioImpl implements VPNSettingsScenario, CommonSettingsScenario {
		
	/**
	 * Content handed to the instructions scenario when the last page item is tapped.
	 */
	private static final String QR_CODE_CONTENT = "https://help.vendor.example/kb/vpn-client-setup";
	
	/**
	 * Re-entry guard for changeState, which is true while no update is in progress.
	 */
	private final AtomicBoolean processNotification = new AtomicBoolean(true);
	
	@UI
	private SettingsPlaceManager settingsManager;
	
	@UI
	private DialogManager dialogManager;
	
	@Use
	private ImportVPNSettingsScenario importVPNSettings;
	
	@Use
	private InstructionsScenario instructionsScenario;
	
	/**
	 * Latest VPN parameters keyed by property type; null after an import that returned nothing.
	 */
	private Map<NetPropertyType, String> params;
	
	/**
	 * The toggle and the three address items are kept in fields so changeState can update them
	 * after the page has been built.
	 */
	private ToggleSettingsItem connectedItem;

	private BaseSettingsItem<?> ipAddress;

	private BaseSettingsItem<?> subnetMask;

	private EditableSettingsItem hostname;
	
	@Override
	public void executeSynced() {
		// The spinner covers the native queries and the page build, and is hidden only after
		// showSettingPage returns.
		dialogManager.showSpinner(V.L("Common.Spinners.Wait"));
		// The link state sets the toggle's initial position and whether the hostname, IP and mask
		// items start visible.
		boolean connected = NativeUtils.getInstance().isEthernetLinked("vpn");
		params = NativeUtils.getInstance().getCurrentIPParams("vpn");
		
		// The assignments inside the constructor arguments capture the items for later use.
		// Hostname edits go to NetworkSettingsTemplate::onRename after passing its
		// COMP_NAME_VALIDATOR, and they are typed on an English keyboard.
		settingsManager.showSettingPage(
			new SettingsPageEntity(
				new SettingsPageInfo(V.L("Settings.VPN.Description")),
				connectedItem = new ToggleSettingsItem(V.L("Settings.VPN.ConnectionState"), this::changeState, connected),
				hostname = new EditableSettingsItem(V.L("Settings.Network.HostName"), NativeUtils.getInstance().getHostName(), NetworkSettingsTemplate::onRename).setVisible(connected).setInputValidator(InputValidator.of((Predicate<String>) NetworkSettingsTemplate.COMP_NAME_VALIDATOR::valid)).setConfirmEntityKiller(false).setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG)),
				ipAddress =  new RunnableSettingsItem(V.L("Settings.Network.IPAddress"), params.get(NetPropertyType.IP_ADDRESS), this::copyToClipboard).setSkin(UISkins.SETTINGS_COPY).setVisible(connected),
				subnetMask = new BaseSettingsItem<>(V.L("Settings.Network.SubnetMask"), params.get(NetPropertyType.SUBNET_MASK)).setVisible(connected),
				new RunnableSettingsItem(V.L("Settings.VPNInstructions"), () -> instructionsScenario.runWith(QR_CODE_CONTENT))
			)
		);
		
		dialogManager.hideSpinner();
	}

	private void changeState(boolean connected) {
		// A call that arrives while the flag is false returns at once, so a notification raised by
		// connectedItem.set below cannot start a second import.
		if(!this.processNotification.get()) {
			return;
		}
		// orElse(null) turns an empty result into null. Whichever state was requested, a present
		// result shows the toggle on with fresh values, and an empty one shows it off with the
		// address items hidden.
		this.params = importVPNSettings.runWith(connected).orElse(null);
		processNotification.set(false);
		if(Objects.isNull(this.params)) {
			connectedItem.set(false);
			ipAddress.setVisible(false);
			subnetMask.setVisible(false);
			hostname.setVisible(false);
		} else {
			connectedItem.set(true);
			ipAddress.setDescription(this.params.get(NetPropertyType.IP_ADDRESS)).setVisible(true);
			subnetMask.setDescription(this.params.get(NetPropertyType.SUBNET_MASK)).setVisible(true);
			// The hostname is read again from the native layer rather than reused from page build
			// time.
			hostname.setDescription(NativeUtils.getInstance().getHostName()).setVisible(true);
		}
		// Restoring the flag lets the next user toggle run the import again.
		processNotification.set(true);
	}

	private void copyToClipboard() {
		// Copies the IP from params, so it matches the address shown after the latest connect.
		SystemUtils.setClipboardString(params.get(NetPropertyType.IP_ADDRESS));
		dialogManager.showToast(V.L("Settings.VPN.IPHasCopied"));
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.VPN");
	}

}
