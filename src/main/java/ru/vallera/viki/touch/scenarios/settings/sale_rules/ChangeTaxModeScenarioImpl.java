/*
 * Shows a dialog for picking a tax mode and completes the scenario with the chosen mode, or with a
 * void result on cancel. With a SETTINGS source it shows a radio select box with the current mode
 * checked. Any other source gets a list of one action per mode, and closing that list returns the
 * tech process to waiting for goods. Both lists take the fiscal printer's tax modes in sorted
 * order and show ENVD disabled, with a hint that carries its formatted expiry date. The fiscal
 * printer and tech process are filled in asynchronously by init, so executeSynced relies on both
 * having arrived.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.settings.sale_rules.ChangeTaxModeScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxModeParams;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

public class ChangeTaxModeScenarioImpl implements ChangeTaxModeScenario {

	private FiscalPrinter fiscalPrinter;
	private TechProcessInterface techProcess;
	private CashSettings cashSettings;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		// The callbacks may run after init returns, so techProcess and fiscalPrinter stay null
		// until the beans appear.
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fiscalPrinter = it);
	}

	@Override
	public void executeSynced(SelectTaxModeParams selectTaxModeParams) {
		if (selectTaxModeParams == null) {
			// A null argument falls back to the configured default mode with a SETTINGS source, so
			// it takes the select-box branch.
			selectTaxModeParams = new SelectTaxModeParams(cashSettings.getDefaultTaxMode(), SelectTaxModeParams.SelectTaxModeSource.SETTINGS);
		}
		if (selectTaxModeParams.getSelectTaxModeSource() == SelectTaxModeParams.SelectTaxModeSource.SETTINGS) {
			// Saving completes with the checked item's TaxMode id; Cancel completes with a void
			// result and leaves the settings unchanged.
			dialogManager.showSelectBox(new SelectBoxEntity<>(getTaxModesSettings(selectTaxModeParams.getSelectedTaxMode()), V.L("Settings.SaleRules.TaxMode.Selected"), V
					.L("Common.Buttons.Save")).setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")),
							(Runnable) this::completeScenarioVoidResult)).setConfirmConsumer(item -> completeScenario(item.getId())));
		} else {
			// Closing the list also calls techProcess.goToWaitGoods before completing void, so a
			// null techProcess would fail here.
			dialogManager.showDialog((Entity) ListBoxBuilder.of(V.L("Purchase.TaxMode.Select")).close(() -> {
				techProcess.goToWaitGoods();
				completeScenarioVoidResult();
			}).actions(getTaxModesSelect()).build());
		}
	}

	@Override
	public void completeScenario(TaxMode result) {
		ScenarioExecutionManager.complete(this, result);
	}

	private List<RadioSettingsItem<TaxMode>> getTaxModesSettings(TaxMode selected) {
		// sorted() uses TaxMode's natural ordering, so items appear in the same order whatever
		// order the printer reports them in.
		return fiscalPrinter.getInfo().getTaxModes().stream().sorted().map(taxMode -> {
			// The comparison is by identity, so a null selected mode leaves every radio unchecked.
			RadioSettingsItem<TaxMode> item = new RadioSettingsItem(taxMode.getLabel(), taxMode, selected == taxMode)
					.setEnabled(taxMode != TaxMode.ENVD)
					.setDescription((taxMode != TaxMode.ENVD ? "" : V.L("Shifts.Reregistration.ENVDInformation",
							cashSettings.getEnvdExpiredDate().format(Pattern.DDMMYYYY_dots.formatter()))));
			if (taxMode == TaxMode.ENVD) {
				// The ENVD item's enabled state is bound to its own change property, after the
				// fixed false set above.
				item.getEnabled().bind((VikiProperty) item.onChangeProperty());
			}
			return item;
		}).collect(Collectors.toList());
	}

	private List<DialogServerAction> getTaxModesSelect() {
		// Each action captures its own taxMode, so choosing one completes the scenario with
		// exactly that mode.
		return fiscalPrinter.getInfo().getTaxModes().stream().sorted()
				.map(taxMode -> new DialogServerAction(() -> completeScenario(taxMode), taxMode.getLabel())
						.setEnabled(taxMode != TaxMode.ENVD)
						.setHint(taxMode != TaxMode.ENVD ? ""
								: V.L("Shifts.Reregistration.ENVDInformation", cashSettings.getEnvdExpiredDate().format(Pattern.DDMMYYYY_dots.formatter()))))
				.collect(Collectors.toList());
	}
}
