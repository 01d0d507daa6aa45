/*
 * Shows a select box listing every RoundingRate, with the rate passed in preselected, and ends the
 * scenario with the user's answer. Cancel completes with a void result; Save completes with the
 * chosen rate.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectRoundingRateScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectRoundingRateScenarioImpl implements SelectRoundingRateScenario {

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(RoundingRate roundingRate) {
		// Matching uses ==, so the radio item whose enum constant is the passed rate starts
		// selected. A null argument leaves every item unselected.
		SelectBoxEntity<RadioSettingsItem<RoundingRate>> entity = new SelectBoxEntity<>(Stream.of(RoundingRate.values())
				.map(rate -> makeSelectElement(rate, rate == roundingRate)).collect(Collectors.toList()),
				V.L("Settings.SaleRules.RoundingRate"), V.L("Common.Buttons.Save"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), this::completeScenarioVoidResult))
						.setConfirmConsumer(item -> onSelectRoundingRate(item.getId()));
		dialogManager.showSelectBox(entity);
	}

	/**
	 * The radio item shows the rate's label and carries the enum constant itself as its id, which
	 * the confirm handler reads back.
	 */
	private RadioSettingsItem<RoundingRate> makeSelectElement(RoundingRate roundingRate, boolean selected) {
		return new RadioSettingsItem<>(roundingRate.getLabel(), roundingRate, selected);
	}

	private void onSelectRoundingRate(RoundingRate rate) {
		completeScenario(rate);
	}
}
