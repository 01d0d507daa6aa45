/*
 * Shows the payment hot key settings page: a toggle that turns hot keys on, a group listing the
 * installed bindings, and an add button. Tapping a row or the add button hands the entry to
 * PaymentHotKeyScenario, then rebuilds the page from settings so the change shows up. A
 * UserException from that sub-scenario is shown as an error dialog instead, and the page is not
 * rebuilt. init must run before executeSynced, because getPage reads the settings it loads.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules.hotkeys;

import java.util.Map;
import java.util.stream.Collectors;

import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.PaymentHotKeyScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys.PaymentsHotKeysScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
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

public class PaymentsHotKeysScenarioImpl implements PaymentsHotKeysScenario {

	private HotkeysSettings hotkeysSettings;

	@UI
	private DialogManager dialogManager;
	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private PaymentHotKeyScenario hotKeyScenario;

	@Override
	public void init() {
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRules.CheckPayment.HotKeys");
	}

	@Override
	public void executeSynced() {
		settingsManager.showSettingPage(getPage());
	}

	private SettingsPageEntity getPage() {
		ToggleSettingsItem use = new ToggleSettingsItem(V.L("Settings.SaleRules.CheckPayment.UseHotKeys"), hotkeysSettings::setUsePaymentHotKeys, hotkeysSettings.isUsePaymentHotKeys());
		// Only entries whose payment type passes filterPaymentType are listed, sorted by payment
		// type. Each row shows the payment type description next to the key description, and
		// tapping it edits that same entry.
		SettingsGroupItem group = new SettingsGroupItem(V.L("Settings.SaleRules.CheckPayment.InstalledHotKeys"), hotkeysSettings.getPaymentHotKeys().entrySet().stream()
				.filter(e -> PaymentTypeHotKey.filterPaymentType(e.getValue()))
				.sorted(Map.Entry.comparingByValue())
				.map(e -> new RunnableSettingsItem(e.getValue().getDescription(), String.valueOf(e.getKey().getDescription()), () -> changeHotKey(e)))
				.collect(Collectors.toList()));
		// The list shows or hides as the toggle changes, without rebuilding the page.
		group.visibleProperty().bind(use.onChangeProperty());

		SettingsPageInfo pageInfo = new SettingsPageInfo();
		// The hint appears only when no binding is listed.
		if(group.getItems().isEmpty()) pageInfo.setDescription(V.L("Settings.SaleRules.CheckPayment.Hint", ExtendedIconType.PLUS_CIRCLE.getChar()));
		SettingsPageEntity page = new SettingsPageEntity(pageInfo, use, group);

		DialogServerAction newAction = new DialogServerAction(new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()), this::newHotKey);
		// The add button is visible only while the toggle is on and fewer rows are listed than
		// there are payment types. For example, with three types and three rows it is hidden. The
		// row count is fixed when the page is built, so it is rechecked only on rebuild.
		newAction.visibleProperty().bind(use.onChangeProperty().and(VikiBooleanProperty.of(group.getItems().size() < PaymentTypeHotKey.values().length)));
		page.setFabAction(newAction);

		return page;
	}

	private void newHotKey() {
		// Passes null instead of an existing entry; this is the add-button case.
		changeHotKey(null);
	}

	private void changeHotKey(Map.Entry<HotKey, PaymentTypeHotKey> hotKey) {
		try {
			hotKeyScenario.runWith(hotKey);
			// Rebuilding recomputes the rows, the hint and the add-button limit.
			settingsManager.showSettingPage(getPage());
		} catch (UserException e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), dialogManager::closeDialog));
		}
	}

}
