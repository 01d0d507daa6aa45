/*
 * Shows the list of saved close-check hotkeys under a switch that turns the feature on or off.
 * Each entry runs CloseCheckHotKeyScenario on that hotkey, and a floating add button runs it with
 * null to create one. After the switch changes or a child scenario returns, the page is built
 * again from HotkeysSettings, so counts and alerts always come from the stored list.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import gwt.material.design.client.constants.IconPosition;

import java.util.stream.Collectors;

import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.CloseCheckHotKeyScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.CloseCheckHotKeysScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;

public class CloseCheckHotKeysScenarioImpl implements CloseCheckHotKeysScenario {

	private HotkeysSettings hotkeysSettings;
	@UI private DialogManager dialogManager;
	@UI private SettingsPlaceManager settingsManager;
	@Use private CloseCheckHotKeyScenario hotKeyScenario;

	@Override
	public void init() {
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRules.CloseCheck.HotKeys");
	}

	@Override
	public void executeSynced() {
		settingsManager.showSettingPage(getPage());
	}

	/**
	 * Builds a new page on every call. The group and add-button states below are computed from the
	 * list as it is at that moment.
	 */
	private SettingsPageEntity getPage() {
		ToggleSettingsItem use = new ToggleSettingsItem(V.L("Settings.SaleRules.CloseCheck.UseHotKeys"),
				this::onUseCloseCheck, hotkeysSettings.isUseCloseCheckHotKeys());

		SettingsGroupItem group = new SettingsGroupItem(V.L("Settings.SaleRules.CheckPayment.InstalledHotKeys"),
			hotkeysSettings.getCloseCheckScenariosList().stream()
				.map(
					e -> {
						RunnableSettingsItem item = new RunnableSettingsItem(
						e.getPaymentTypeDescription(),
						e.getShortDescription(),
						() -> changeHotKeyScenario(e));
						// Incomplete hotkeys get the alert skin with the icon on the right, so the
						// user sees they still need fields.
						if (!e.isCompleted()) {
							item.setSkin(UISkins.ALERT.setIconPosition(IconPosition.RIGHT));
						}
						return item;
					})
				.collect(Collectors.toList()));

		// The list follows the switch, so turning it off hides the entries without deleting them.
		group.visibleProperty().bind(use.onChangeProperty());

		final SettingsPageInfo pageInfo = new SettingsPageInfo();

		// The hint is shown only when the feature is on and no hotkey exists yet.
		if (group.getItems().isEmpty() && use.get()) {
			pageInfo.setDescription(V.L("Settings.SaleRules.CloseCheck.Hint", ExtendedIconType.PLUS_CIRCLE.getChar()));
		}

		SettingsPageEntity page = new SettingsPageEntity(pageInfo,
				use,
				group
				);

		final DialogServerAction newAction = new DialogServerAction(new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()), this::newHotKey);
		// The add button needs the switch to be on and fewer than AMOUNT_F_BUTTONS entries. The
		// size is read once here, so for example with 12 entries the button stays hidden until the
		// page is rebuilt.
		newAction.visibleProperty().bind(use.onChangeProperty().and(VikiBooleanProperty.of(group.getItems().size() < AMOUNT_F_BUTTONS)));
		page.setFabAction(newAction);

		return page;
	}

	private void onUseCloseCheck(boolean use) {
		// The first time the feature is switched on, default scenarios are created before it is
		// enabled, so the page built next already lists them.
		if (use && hotkeysSettings.isNeverUsedCloseCheckHotkeys()) {
			DefaultCloseCheckScenariosInitializer.INSTANCE.init();
		}
		hotkeysSettings.setUseCloseCheckHotKeys(use);
		settingsManager.showSettingPage(getPage());
	}

	private void newHotKey() {
		changeHotKeyScenario(null);
	}

	private void changeHotKeyScenario(CloseCheckHotKey hotKey) {

		try {
			// The page is rebuilt only after the child scenario returns. If it throws
			// UserException, the error dialog is shown and the page is not rebuilt.
			hotKeyScenario.runWith(hotKey);
			settingsManager.showSettingPage(getPage());
		} catch (UserException e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

	/**
	 * The most hotkeys the add button allows.
	 */
	private final static int AMOUNT_F_BUTTONS = 12;

}
