/*
 * Base for the customer display edit scenarios. It holds the injected dialog and settings
 * managers, the CustomerDisplay bean that init receives once it is available, and the plugin being
 * edited. execute records the plugin before handing over to the interface's default execute, and
 * getHeaderTitle reads the title from that stored plugin.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.custom_displays;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;

import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.viki.core.scenarios.settings.equipment.custom_display.EditCustomerDisplayScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public abstract class EditCustomerDisplayScenarioImpl<P extends CustomerDisplayPlugin<? extends NetworkDeviceInfo>> implements EditCustomerDisplayScenario<P> {

	@UI protected DialogManager dialogManager;
	@UI protected SettingsPlaceManager settingsManager;
	protected CustomerDisplayPlugin<? extends NetworkDeviceInfo> plugin;
	protected CustomerDisplay cd;
	
	@Override
	public void init() {
		getBeanWhenAvailable(CustomerDisplay.class, v -> cd = v);
	}

	@Override
	public String getHeaderTitle() {
		return plugin.getPluginTitle();
	}
	
	@Override
	public Void execute(P plugin) {
		// Stored before delegating, so getHeaderTitle and subclasses see this plugin while the
		// default execute runs.
		this.plugin = plugin;
		return EditCustomerDisplayScenario.super.execute(plugin);
	}
	
}
