/*
 * Shows the Ethernet settings page. It builds a NetworkSettingsModel, which reads the current
 * network state, and gives the UI managers and shutdown scenario to NetworkSettingsTemplate's
 * static fields. It then shows either the editable page or a not-linked notice. The header offers
 * only a refresh tool, which reloads the model's values.
 */
package ru.vallera.viki.touch.scenarios.settings.network;

import java.util.Collections;
import java.util.List;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.network.EthernetNetworkSettingsScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class EthernetNetworkSettingsScenarioImpl implements EthernetNetworkSettingsScenario, CommonSettingsScenario, RefreshListener
{
	@UI
	private SettingsPlaceManager settingsManager;

	@UI
	private DialogManager dialogManager;

	@UI
	private StatusManager statusManager;

	@Use
	private ShutdownScenario shutdown;

	private NetworkSettingsModel model;

	@Override
	public void executeSynced()
	{
		model = new NetworkSettingsModel(dialogManager);
		// The template's static rename handler reads these fields, so they must be set before the
		// user can edit the host name on the page shown below.
		NetworkSettingsTemplate.setDialogManager(dialogManager);
		NetworkSettingsTemplate.setStatusManager(statusManager);
		NetworkSettingsTemplate.setShutdownScenario(shutdown);

		SettingsPageEntity page;
		// With the cable unplugged, the page holds only the notice and none of the settings items.
		if (model.isEthernetLinked())
			page = model.getSettingsPage();
		else
			page = new SettingsPageEntity(V.L("Settings.Network.NotLinked"));

		settingsManager.showSettingPage(page);
	}

	@Override
	public String getHeaderTitle()
	{
		return V.L("Settings.Ethernet");
	}

	@Override
	public List<HeaderTools> getHeaderTools()
	{
		return Collections.singletonList(HeaderTools.REFRESH);
	}

	@Override
	public void onRefresh()
	{
		model.refresh();
	}
}
