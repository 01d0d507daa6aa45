/*
 * Shows a settings page of details for one Android customer display and lets the user disconnect
 * it from the header's delete tool. executeSynced stores the plugin, reads its device info and
 * lists name, model and host, a fixed port 8081 and a feedback toggle shown only for interactive
 * plugins. A UUID row is added only when device info exists. Confirming delete disconnects the
 * plugin by name and ends the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import static java.util.Collections.singletonList;
import static java.util.Optional.ofNullable;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.warnConfirmation;
import static ru.vallera.viki.gwt.entities.header.HeaderTools.DELETE;
import static ru.vallera.viki.lang.V.L;

import java.util.List;
import java.util.function.Function;

import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.EditCustomerDisplayAndroidScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.cynelin.customerdisplay.android.CustomerDisplayAndroidPlugin;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;
import ru.cynelin.utils.jmnds.customer_display.CustomerDisplayInfo;

public class EditCustomerDisplayAndroidScenarioImpl extends EditCustomerDisplayScenarioImpl<CustomerDisplayAndroidPlugin> implements EditCustomerDisplayAndroidScenario {
	
	@Override
	public List<HeaderTools> getHeaderTools() {
		return singletonList(DELETE);
	}

	@Override
	public void executeSynced(CustomerDisplayAndroidPlugin plugin) {
		this.plugin = plugin;
		// The info may be null; getOrDefault then fills each row with the no-data text.
		CustomerDisplayInfo info = (CustomerDisplayInfo) this.plugin.getInfo();
		SettingsPageEntity page = new SettingsPageEntity(
				new SettingsGroupItem(
					new BaseSettingsItem(L("Settings.CustomerDisplay.DeviceName"), getOrDefault(info, NetworkDeviceInfo::getDeviceName)),
					new BaseSettingsItem(L("Settings.CustomerDisplay.Model"), getOrDefault(info, NetworkDeviceInfo::getModel)),
					new BaseSettingsItem(L("Settings.CustomerDisplay.Host"), getOrDefault(info, NetworkDeviceInfo::getHost)),
					new BaseSettingsItem(L("Settings.CustomerDisplay.Port"), "8081"),
					new ToggleSettingsItem(L("Settings.CustomerDisplay.UseFeedBack"), this.plugin::setUseFeedBack, this.plugin.isUseFeedBack())
							.setVisible(this.plugin.isInteractive())))
				;
		// The UUID row goes straight into the page's items, after the group.
		if (info != null) {
			page.getItems().add(new BaseSettingsItem(L("Settings.CustomerDisplay.UUID"), getOrDefault(info, CustomerDisplayInfo::getUuid)));
		}
		settingsManager.showSettingPage(page);
	}

	/**
	 * Gives the no-data text both when info is null and when the getter returns null, since
	 * Optional.map turns a null result into empty.
	 */
	private <T extends NetworkDeviceInfo> String getOrDefault(T info, Function<T, String> getter) {
		return ofNullable(info).map(getter).orElse(L("Settings.CustomerDisplay.NoData"));
	}

	@Override
	public void eventDeletePressed() {
		// Confirming disconnects this plugin from the CustomerDisplay bean and completes the
		// scenario; cancelling only closes the dialog.
		dialogManager.showDialog(warnConfirmation(
				DialogImage.BAD,
				L("Common.Buttons.Confirm"),
				L("Settings.CustomerDisplay.DisconnectQuestion"),
				plugin.getPluginTitle(),
				()->{
					cd.disconnect(plugin.getPluginName());
					completeScenario();
				},
				dialogManager::closeDialog
		));
	}

}
