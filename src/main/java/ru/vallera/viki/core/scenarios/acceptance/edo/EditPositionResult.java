/*
 * Outcome of editing a waybill position, returned by EdoEditPositionScenario: the tax, the
 * quantity, three barcodes and a set of excise strings.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import java.math.BigDecimal;
import java.util.Set;

import ru.cynelin.start.catalog.Tax;

public class EditPositionResult {
	private final Tax tax;
	private final BigDecimal quantity;
	private final String simpleBarcode;
	private final String boxBarcode;
	private final String blockBarcode;
	private final Set<String> excises;

	/**
	 * The body assigns the fields in a different order from the arguments, but each argument
	 * reaches the field of the same name. The excise set is stored as given, not copied.
	 */
	public EditPositionResult(Tax tax, BigDecimal quantity, String simpleBarcode, String boxBarcode, String blockBarcode, Set<String> excises) {
		this.tax = tax;
		this.quantity = quantity;
		this.boxBarcode = boxBarcode;
		this.blockBarcode = blockBarcode;
		this.simpleBarcode = simpleBarcode;
		this.excises = excises;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public String getBoxBarcode() {
		return boxBarcode;
	}

	public Set<String> getExcises() {
		return excises;
	}

	public String getBlockBarcode() {
		return blockBarcode;
	}

	public String getSimpleBarcode() {
		return simpleBarcode;
	}

	public Tax getTax() {
		return tax;
	}

}
