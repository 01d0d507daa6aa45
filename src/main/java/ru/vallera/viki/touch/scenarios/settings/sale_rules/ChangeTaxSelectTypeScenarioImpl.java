/*
 * Lets the user choose how tax modes are selected, from every TaxModeSelectType value, with the
 * current setting pre-checked. Save stores the choice in CashSettings before completing with it,
 * while Cancel completes void without touching the setting.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxSelectTypeScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ChangeTaxSelectTypeScenarioImpl implements ChangeTaxSelectTypeScenario {

	private CashSettings cashSettings;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		// The cancel action completes with no result, so callers can tell a cancel apart from a
		// saved choice.
		DialogServerAction closeAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult);
		SelectBoxEntity<RadioSettingsItem<TaxModeSelectType>> content = new SelectBoxEntity<>(getTaxModeSelectTypes(),
				V.L("Settings.SaleRules.TaxModeSelectType"), V.L("Common.Buttons.Save"))
						.setCloseAction(closeAction).setConfirmConsumer(itemEntity -> onSaveSelectedMode(itemEntity.getId()));
		dialogManager.showSelectBox(content);
	}

	private List<RadioSettingsItem<TaxModeSelectType>> getTaxModeSelectTypes() {
		// Exactly one item is checked when the stored type is one of the values; the order follows
		// the enum's natural (declaration) order.
		return Stream.of(TaxModeSelectType.values()).sorted().map(taxModeSelectType -> new RadioSettingsItem<>(taxModeSelectType.getDescription(),
				taxModeSelectType, cashSettings.getTaxModeSelectType() == taxModeSelectType)).collect(Collectors.toList());
	}

	private void onSaveSelectedMode(TaxModeSelectType taxModeSelectType) {
		// The setting is written before completion, so anything reacting to completion already
		// sees the new value.
		cashSettings.setTaxModeSelectType(taxModeSelectType);
		completeScenario(taxModeSelectType);
	}
}
