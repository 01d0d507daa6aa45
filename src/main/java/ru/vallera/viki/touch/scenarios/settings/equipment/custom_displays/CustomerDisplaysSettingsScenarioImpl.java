/*
 * Shows the customer display settings page: one item per configured display plugin, plus an add
 * button while fewer than the allowed number exist. executeSynced fixes that limit for the device
 * and renders; refreshPage rebuilds the items from the CustomerDisplay bean each time it runs.
 * Adding either picks a type, adds a Swing display and opens its editor, or searches the network
 * for an Android display and lets SelectCustomerDisplayScenario choose among the devices found. A
 * scanned barcode that no one else handles is parsed into properties and used to connect the
 * "start" plugin directly.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import static java.util.Arrays.asList;
import static ru.vallera.pos.customerdisplay.PluginState.CLOSED;
import static ru.vallera.pos.start.DeviceInfo.getInfo;
import static ru.vallera.pos.start.VikiDevice.MINI_10;
import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.PLUS;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.PLUS_CIRCLE;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItBad;
import static ru.vallera.viki.lang.V.L;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.utils.PropertyUtil;
import ru.vallera.viki.core.ForbiddenStateResult;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.CustomerDisplaysSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.EditCustomerDisplayAndroidScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.EditCustomerDisplaySwingScenario;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.SelectCustomerDisplayScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.customerdisplay.android.CustomerDisplayAndroidPlugin;
import ru.cynelin.customerdisplay.swing.CustomerDisplaySwingPlugin;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public class CustomerDisplaysSettingsScenarioImpl implements CustomerDisplaysSettingsScenario, UnhandledBarcodeEventListener {
	
	/**
	 * Stays null until the CustomerDisplay bean is published; refreshPage and the add methods
	 * check for that.
	 */
	private CustomerDisplay cd;
	@Use private SelectCustomerDisplayScenario selectCustomerDisplayScenario;
	@Use private EditCustomerDisplayAndroidScenario editAndroidScenario;
	@Use private EditCustomerDisplaySwingScenario editSwingScenario;
	@UI private SettingsPlaceManager settingsManager;
	@UI private DialogManager dialogManager;
	/**
	 * Recomputed on every executeSynced. refreshPage and selectPluginType compare the configured
	 * plugin count against it.
	 */
	private int MAX_CUSTOMER_DISPLAY_COUNT;

	@Override
	public void init() {
		getBeanWhenAvailable(CustomerDisplay.class, v -> cd = v);
	}

	@Override
	public ForbiddenStateResult isAvailableNow() {
		return CustomerDisplaysSettingsScenario.super.isAvailableNow();
	}

	@Override
	public String getHeaderTitle() {
		return L("Settings.CustomerDisplay");
	}

	@Override
	public void executeSynced() {
		VikiDevice vikiDevice = getInfo().getVikiDevice();
		// && binds tighter than ||, so MINI_10 alone gives 2, and any other device needs Windows
		// with more than one screen. Windows with one screen gives 1.
		MAX_CUSTOMER_DISPLAY_COUNT = vikiDevice == MINI_10 || SystemUtils.IS_OS_WINDOWS && GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length > 1
				? 2
				: 1;
		refreshPage();
	}

	@Override
	public void onResume() {
		CustomerDisplaysSettingsScenario.super.onResume();
		refreshPage();
	}

	private void selectPluginType() {
		// At the limit the add action does nothing.
		if (cd.getConfiguredPlugins().size() == MAX_CUSTOMER_DISPLAY_COUNT) {
			return;
		}
		
		// With no plugins, a limit of 1 adds an Android display directly, and a limit of 2 lets
		// the user choose the type.
		if (cd.getConfiguredPlugins().isEmpty()) {
			if (MAX_CUSTOMER_DISPLAY_COUNT == 1) {
				addAndroidPlugin();
				
			} else {
				dialogManager.showSelectBox(new SelectBoxEntity<>(asList(
						new RunnableSettingsItem(L("Settings.CustomerDisplay.Android"), L("Settings.CustomerDisplay.Android.Description"), this::addAndroidPlugin),
						new RunnableSettingsItem(L("Settings.CustomerDisplay.Swing"), L("Settings.CustomerDisplay.Swing.Description"), this::addSwingPlugin)
				), L("Settings.CustomerDisplay.SelectType"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Cancel")), dialogManager::closeDialog))
				);
			}
			
		} else if (cd.getConfiguredPlugins().iterator().next() instanceof CustomerDisplayAndroidPlugin) {
			addSwingPlugin();
			
		} else if (cd.getConfiguredPlugins().iterator().next() instanceof CustomerDisplaySwingPlugin) {
			addAndroidPlugin();
		}
	}

	private void addSwingPlugin() {
		// Closes the type selection box, if it was shown, before adding.
		dialogManager.closeDialog();
		if (cd != null) {
			// A null result means no plugin was added, and nothing further happens.
			CustomerDisplaySwingPlugin plugin = (CustomerDisplaySwingPlugin) cd.addPlugin("viki-swing");
			if (plugin != null) {
				// The callback returns null for any set of devices found.
				cd.searchDisplay(plugin.getPluginName(), info -> null);
				editSwingScenario.runWith(plugin);
				refreshPage();
			}
		}
	}

	private void addAndroidPlugin() {
		dialogManager.closeDialog();
		if (cd != null) {
			String pluginName = "start";
			try {
				// The searching spinner stays up until selectPlugin swaps it for the connecting
				// spinner, and refreshPage hides it. A failure shows an error whose action
				// disconnects the "start" plugin.
				dialogManager.showSpinner(L("Settings.CustomerDisplay.Searching"));
				cd.searchDisplay(pluginName, this::selectPlugin);
				refreshPage();

			} catch (Exception e) {
				dialogManager.showDialog(getErrorGotItBad(L("Settings.CustomerDisplay.ConnectionError"), e.getMessage(), () -> cd.disconnect(pluginName)));
			}
		}
	}

	private void refreshPage() {
		dialogManager.hideSpinner();
		// Each item opens the Android or Swing edit scenario according to the plugin's class. A
		// plugin in the CLOSED state gets the alert skin.
		List<BaseSettingsItem> items = cd == null ? new ArrayList<>() : cd.getConfiguredPlugins().stream()
				.map(plugin -> new RunnableSettingsItem(plugin.getPluginTitle(), plugin.getPluginDescription(), () -> {
					if (plugin instanceof CustomerDisplayAndroidPlugin) {
						editAndroidScenario.runWith((CustomerDisplayAndroidPlugin) plugin);
					} else if (plugin instanceof CustomerDisplaySwingPlugin) {
						editSwingScenario.runWith((CustomerDisplaySwingPlugin) plugin);
					}
				}).setSkin(plugin.getState() == CLOSED ? UISkins.ALERT : null))
				.collect(Collectors.toList());
		
		// The hint with the plus-circle character is shown only while another display can still be
		// added.
		SettingsPageEntity page = new SettingsPageEntity(new SettingsPageInfo(items.size() < MAX_CUSTOMER_DISPLAY_COUNT ? L("Settings.CustomerDisplay.AddProcessing", PLUS_CIRCLE.getChar()) : null)
				.setAdditionalStyle("-customer_display"), items);
		
		// The floating add button also needs the bean, since selectPluginType reads cd.
		if (cd != null && items.size() < MAX_CUSTOMER_DISPLAY_COUNT) {
			page.setFabAction(new DialogServerAction(new DialogActionInfo()
					.setSkin(new ButtonSkin("white", "blue", PLUS)),
					this::selectPluginType
			));
		}
		
		settingsManager.showSettingPage(page);
	}

	/**
	 * Gives the search the device the user picked, or null when none was picked. The finally block
	 * shows the connecting spinner even if the selection scenario throws.
	 */
	private NetworkDeviceInfo selectPlugin(Set<NetworkDeviceInfo> plugins) {
		try {
			return selectCustomerDisplayScenario.runWith(plugins).orElse(null);
		} finally {
			dialogManager.showSpinner(L("Settings.CustomerDisplay.Connecting"));
		}
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		try {
			dialogManager.showSpinner(L("Settings.CustomerDisplay.Connecting"));
			// The barcode is split into properties on "&" and used to connect under the same
			// "start" name as the Android search.
			cd.connect("start", PropertyUtil.parseProperties(barcode, "&"));
			refreshPage();
		} catch (Exception e) {
			dialogManager.showDialog(getErrorGotItBad(L("Settings.CustomerDisplay.ConnectionError"), e.getMessage(), dialogManager::closeDialog));
		}
	}
	
}
