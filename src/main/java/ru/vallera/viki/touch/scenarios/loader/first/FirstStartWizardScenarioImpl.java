/*
 * Drives the first-start wizard through a greeting page, a network settings page, a date-and-time
 * page and a closing greeting. executeSynced builds all pages up front and wires their buttons to
 * the private handlers, which switch pages through the wizard manager. The greeting's start button
 * reuses the backward handler to open the network page. Continuing from the date-and-time page
 * marks first setup complete in the start settings loaded in init; the closing page's button then
 * soft-restarts, while declining at the first greeting enters service mode.
 */
package ru.vallera.viki.touch.scenarios.loader.first;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.TimeEventListener;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.FirstStartWizardScenario;
import ru.vallera.viki.gwt.core.client.dto.first_start.GreetingStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.GreetingPageEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.wizard.FirstStartWizardPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.settings.date.DateTimeSettingsModel;
import ru.vallera.viki.touch.scenarios.settings.network.NetworkSettingsModel;

public class FirstStartWizardScenarioImpl implements FirstStartWizardScenario, TimeEventListener {
	@Use
	private ShutdownScenario shutdown;
	@UI
	private FirstStartWizardPlaceManager wizardManager;
	@UI
	private DialogManager dialogManager;

	private SettingsPageEntity networkPage;
	private SettingsPageEntity dateTimePage;

	/**
	 * Kept as a field, unlike the network model, so timeChanged can forward to it; it stays null
	 * until executeSynced runs.
	 */
	private DateTimeSettingsModel dateTimeSettingsModel;
	/**
	 * Loaded in init; the date-and-time forward handler sets the first-setup flag on this object.
	 */
	private StartSettings settings;

	@Override
	public void init() {
		settings = SettingsManager.getSettings(StartSettings.class);
	}

	@Override
	public void executeSynced() {
		NetworkSettingsModel networkModel = new NetworkSettingsModel(dialogManager);
		dateTimeSettingsModel = new DateTimeSettingsModel();
		GreetingPageEntity page = new GreetingPageEntity(GreetingStyle.BEFORE_FIRST_START)
			.setDeclineAction(new DialogServerAction(
					() -> shutdown.serviceModeNow(ExitReason.MAIN_MENU), V.L("Common.Buttons.ServiceMode")
				)
			).setConfirmAction(new DialogServerAction(
			this::onDateTimeNetworkWizardBackward, V.L("Wizard.StartButton")
			));

		networkPage = networkModel.getSettingsPage();
		networkPage.getInfo()
			.setTitle(V.L("Wizard.SetNetwork"))
			.setAdditionalDescription(V.L("Wizard.Welcome"));
		// The network page gets a single button, so from it the user can only move on to the
		// date-and-time page.
		networkPage.setButtons(new DialogServerAction(this::onNetworkWizardForward, V.L("Common.Buttons.Continue")));

		dateTimePage = dateTimeSettingsModel.getSettingsPage();
		dateTimePage.getInfo()
			.setTitle(V.L("Wizard.SetDateAndTime"))
			.setAdditionalDescription(V.L("Wizard.Welcome"));
		// Back returns to the network page through the same handler that the greeting's start
		// button uses.
		dateTimePage.setButtons(
			new DialogServerAction(this::onDateTimeNetworkWizardBackward, V.L("Common.Buttons.Back")),
			new DialogServerAction(this::onDateTimeNetworkWizardForward, V.L("Common.Buttons.Continue"))
		);

		wizardManager.showGreeting(page);
	}

	private void onNetworkWizardForward() {
		wizardManager.showFactoryTestPage(dateTimePage);
	}

	private void onDateTimeNetworkWizardForward() {
		// The flag is set before the closing page is shown, so it is already set whether or not
		// the restart button is pressed.
		settings.setFirstSetupComplete(true);
		complete();
	}


	private void complete() {
		// The closing page sets no decline action, only the button that soft-restarts with
		// SETTINGS_CHANGED.
		wizardManager.showGreeting(
			new GreetingPageEntity(GreetingStyle.AFTER_FIRST_START)
				.setConfirmAction(new DialogServerAction(
					() -> shutdown.softRestart(ExitReason.SETTINGS_CHANGED), V.L("Wizard.CompleteButton")))

		);
	}

	private void onDateTimeNetworkWizardBackward() {
		wizardManager.showFactoryTestPage(networkPage);
	}

	@Override
	public void timeChanged() {
		// Time events that arrive before executeSynced has created the model are dropped.
		if(dateTimeSettingsModel != null) {
			dateTimeSettingsModel.timeChanged();
		}
	}
}
