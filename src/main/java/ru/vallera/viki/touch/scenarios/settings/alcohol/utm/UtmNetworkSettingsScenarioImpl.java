/*
 * Shows a page for the two EGAIS network timeouts and offers a restart when they were changed.
 * init reads the settings and snapshots both values, so it must run before executeSynced.
 * executeSynced builds two numeric items whose callbacks write each edit straight into
 * EgaisSettings. onFinishEvent compares the current settings with the snapshot. If either value
 * differs, it asks whether to soft-restart with SETTINGS_CHANGED or just close.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmNetworkSettingsScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.MinMaxNumberSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class UtmNetworkSettingsScenarioImpl implements UtmNetworkSettingsScenario {

	private EgaisSettings settings;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsPlaceManager;
	@Use
	private ShutdownScenario shutdownScenario;

	/**
	 * Values taken in init and used only on finish to detect a change.
	 */
	private int oldConnectionTimeout;
	private int oldSocketTimeout;

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.Egais.Timeouts.Title");
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public void init() {
		settings = SettingsManager.getSettings(EgaisSettings.class);
		oldConnectionTimeout = settings.getConnectionTimeout();
		oldSocketTimeout = settings.getSocketTimeout();
	}

	@Override
	public void executeSynced() {
		// Each accepted value is parsed with Integer.parseInt and stored immediately, with 30 and
		// 600 passed as the item's bounds. Leaving the page therefore does not revert edits; the
		// dialog only decides whether to restart.
		BaseSettingsItem<?> connectionTimeout = new MinMaxNumberSettingsItem(
				V.L("Settings.Egais.Timeouts.ConnectionTimeout"),
				String.valueOf(settings.getConnectionTimeout()),
				30, 600,
				value -> settings.setConnectionTimeout(Integer.parseInt(value)));
		BaseSettingsItem<?> socketTimeout = new MinMaxNumberSettingsItem(
				V.L("Settings.Egais.Timeouts.SocketTimeout"),
				String.valueOf(settings.getSocketTimeout()),
				30, 600,
				value -> settings.setSocketTimeout(Integer.parseInt(value)));
		SettingsPageEntity page = new SettingsPageEntity(connectionTimeout, socketTimeout);
		settingsPlaceManager.showSettingPage(page);
	}

	@Override
	public void onFinishEvent() {
		// Only the final values count, so changing a timeout from 60 to 120 and back to 60 closes
		// without the dialog.
		if (oldConnectionTimeout == settings.getConnectionTimeout() && oldSocketTimeout == settings.getSocketTimeout()) {
			completeScenario();
		} else {
			dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.ALCO, V.L("Common.Buttons.Restart"),
					V.L("Settings.Egais.Timeouts.Changed.Title"),
					V.L("Settings.Egais.Timeouts.Changed.Description"),
					() -> shutdownScenario.softRestart(ExitReason.SETTINGS_CHANGED),
					this::completeScenario));
		}
	}

}
