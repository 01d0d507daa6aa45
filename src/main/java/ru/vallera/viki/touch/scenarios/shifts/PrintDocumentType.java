/*
 * Lists the document actions, each with a localized title, a description, an enabled flag and a
 * hint. The hint starts as the description, and setEnabled rebuilds it from the description each
 * time. Enum constants are single shared instances, so the enabled state and hint changed by one
 * caller are seen by every user of that constant.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import ru.vallera.viki.lang.V;

public enum PrintDocumentType {

	PURCHASE_COPY(V.L("PrintCopy.CopyPurchase")),
	FIND_PURCHASE_COPY(V.L("PrintCopy.FindPurchase")),
	LAST_PURCHASE_COPY(V.L("PrintCopy.LastPurchase")),
	RECEIPT(V.L("PrintCopy.PrintReceipt")),
	LAST_SHIFT(V.L("PrintCopy.LastShift")),
	REFUND(V.L("Purchase.RefundByCheck")),
	FOOD_SERVICE_FINALIZATION(V.L("Purchase.FoodServiceFinalization"), V.L("Purchase.FoodServiceFinalization.Hint"));

	private final String title;

	private final String description;

	private boolean enabled = true;

	private String hint;

	/**
	 * Constants built with a title only get an empty description.
	 */
	PrintDocumentType(String title) {
		this(title, "");
	}

	PrintDocumentType(String title, String description) {
		this.title = title;
		this.description = description;
		hint = this.description;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enabling resets the hint to the description alone. Disabling appends the reason after a
	 * newline, so REFUND disabled with "No rights" gets the hint "\nNo rights".
	 */
	public void setEnabled(boolean enabled, String hint) {
		this.enabled = enabled;
		this.hint = enabled
				? description
				: description + '\n' + hint;
	}

	public String getHint() {
		return hint;
	}
}
