/*
 * Lets the user choose the receipt print type from every PrintType value and saves the choice to
 * CashSettings. init must run first, because it loads the settings that executeSynced and complete
 * use. executeSynced records the current type and shows a radio select box built from it.
 * Confirming passes the chosen item to selectValue, which either finishes unchanged, warns before
 * NEVER_PRINT, or saves through complete; cancel finishes with a void result.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.PrintType;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.common.SelectPrintTypeScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class SelectPrintTypeScenarioImpl implements SelectPrintTypeScenario {

	/**
	 * Set only in init; it stays null until init runs.
	 */
	private CashSettings cashSettings;
	/**
	 * Null before the first executeSynced run; selectValue and getCheckDesignList read the value
	 * set by the latest run.
	 */
	private PrintType current;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		// Captured on every run so the preselected item and the no-change check use the current
		// setting.
		current = cashSettings.getPrintType();
		dialogManager.showSelectBox(
				new SelectBoxEntity<>(getCheckDesignList(), V.L("Settings.SaleRules.PrintType"), V.L("Common.Buttons.Save"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
						.setConfirmConsumer(this::selectValue));

	}

	private void selectValue(RadioSettingsItem<PrintType> item) {
		// Choosing the current type completes without writing settings.
		if (item.getId().equals(current)) {
			completeScenario();
		} else if (item.getId() == PrintType.NEVER_PRINT) {
			// NEVER_PRINT needs an extra warning: one callback finishes with a void result and
			// leaves the setting as it is, while the other saves NEVER_PRINT.
			dialogManager.showDialog(DialogsFiscal.alertPrintType(
					V.L("Dialogs.Attention"),
					V.L("Settings.SaleRules.PrintType.NeverPrint.Alert"),
					this::completeScenarioVoidResult,
					() -> complete(item.getId()))
			);
		} else {
			// Any other new type is saved without a prompt.
			complete(item.getId());
		}
	}

	/**
	 * Writes the setting before completing, so the scenario finishes only after the new type is
	 * stored.
	 */
	private void complete(PrintType value) {
		cashSettings.setPrintType(value);
		completeScenario();
	}

	/**
	 * Each item is labelled with the type's description and carries the enum constant as its id,
	 * which selectValue compares with current.
	 */
	private List<RadioSettingsItem<PrintType>> getCheckDesignList() {
		// Sorted by natural enum order, with the current type preselected.
		return Stream.of(PrintType.values())
				.sorted()
				.map(type -> new RadioSettingsItem<>(type.getDescription(), type, current == type))
				.collect(Collectors.toList());
	}

}
