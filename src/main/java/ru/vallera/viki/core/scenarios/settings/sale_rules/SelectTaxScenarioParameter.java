/*
 * Holds the input for SelectTaxScenario: the tax, the dialog header and a change callback fixed at
 * construction, plus a showTax20 flag set afterwards through a chained setter.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import java.util.Optional;
import java.util.function.Consumer;

import ru.cynelin.start.catalog.Tax;

public class SelectTaxScenarioParameter {

	private final Tax tax;
	private final String dialogHeader;
	private final Consumer<Tax> onChangeTax;
	/**
	 * Starts as false, since it is not a constructor argument, until setShowTax20 is called.
	 */
	private boolean showTax20;

	public SelectTaxScenarioParameter(Tax tax, String dialogHeader, Consumer<Tax> onChangeTax) {
		this.tax = tax;
		this.dialogHeader = dialogHeader;
		this.onChangeTax = onChangeTax;
	}

	public Tax getTax() {
		return tax;
	}

	public String getDialogHeader() {
		return dialogHeader;
	}

	/**
	 * Wraps the callback on each call, so a null one passed to the constructor comes back as an
	 * empty Optional rather than null.
	 */
	public Optional<Consumer<Tax>> getOnChangeTax() {
		return Optional.ofNullable(onChangeTax);
	}

	public boolean isShowTax20() {
		return showTax20;
	}

	public SelectTaxScenarioParameter setShowTax20(boolean showTax20) {
		this.showTax20 = showTax20;
		return this;
	}

}
