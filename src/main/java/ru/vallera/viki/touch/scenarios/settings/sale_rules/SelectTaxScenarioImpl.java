/*
 * Shows a select box of Tax values so the caller can choose one, and returns the result through
 * completeScenario. The two NDS_20 entries are listed only when the parameter asks for them. Taxes
 * with id above 5 are disabled with a note when the fiscal printer reports them as incompatible.
 * Cancel returns the tax the caller passed in, and Save first notifies the optional change
 * callback and then returns the chosen tax.
 */
package ru.vallera.viki.touch.scenarios.settings.sale_rules;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenario;
import ru.vallera.viki.core.scenarios.settings.sale_rules.SelectTaxScenarioParameter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.catalog.Tax;

public class SelectTaxScenarioImpl implements SelectTaxScenario {
	
	static final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
	
	private FiscalPrinter fp;

	@UI
	private DialogManager dialogManager;
	
	@Override
	public void init() {
		// fp is assigned only once the bean becomes available. Until then, taxes with id above 5
		// are listed without the fp.getInfo() compatibility check in makeSelectElement.
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
	}

	@Override
	public void executeSynced(SelectTaxScenarioParameter taxParameter) {
		// Cancel completes with the incoming tax, so the caller always receives a value and gets
		// its original choice back when nothing was picked.
		SelectBoxEntity<RadioSettingsItem<Tax>> entity = new SelectBoxEntity<>(Stream.of(Tax.values())
				.filter(tax -> filterTax(tax, taxParameter.isShowTax20()))
				.map(tax -> makeSelectElement(tax, tax == taxParameter.getTax())).collect(Collectors.toList()),
				taxParameter.getDialogHeader(), V.L("Common.Buttons.Save"))
						.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")),
								() -> completeScenario(taxParameter.getTax())))
						.setConfirmConsumer(item -> onSelectSummarizeTax(taxParameter, item.getId()));
		dialogManager.showSelectBox(entity);
	}

	/**
	 * For example, NDS_20_CALCULATED with showTax20 false returns false and is left out of the
	 * list, while every tax outside the two NDS_20 cases is always kept.
	 */
	private boolean filterTax(Tax tax, boolean showTax20) {
		switch (tax) {
			case NDS_20:
			case NDS_20_CALCULATED:
				return showTax20;
			default:
				return true;
		}
	}

	private void onSelectSummarizeTax(SelectTaxScenarioParameter taxParameter, Tax tax) {
		// The callback is optional and runs before completion, so a listener sees the new tax
		// before the scenario result is delivered.
		taxParameter.getOnChangeTax().ifPresent(e -> e.accept(tax));
		completeScenario(tax);
	}

	private RadioSettingsItem<Tax> makeSelectElement(Tax tax, boolean selected) {
		// Defaults leave the item selectable with an empty description, and only the printer check
		// below can change them.
		boolean enabled = true;
		String message = "";
		// для новых ставок проверяем в модели фискера, поддержку этих ставок
		if (tax.getId() > 5 && fp != null) {
			FiscalPrinterInfo fpInfo = fp.getInfo();
			if (!fpInfo.isTaxCompatible(tax)) {
				enabled = false;
				message = "Не поддерживается ККТ";
			}
		}
		return new RadioSettingsItem<>(tax.getDescription(), tax, selected).setEnabled(enabled).setDescription(message);
	}
}
