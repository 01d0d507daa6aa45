/*
 * Reports whether an operation with a card is allowed, along with messages for the cashier. A
 * fresh instance allows the operation and has no messages.
 */
package ru.vallera.pos.api.plugin.card;

import java.util.ArrayList;
import java.util.List;

public class CardValidationResponse {

	private boolean operationAllowed = true;
	private List<String> cashierMessages;

	public CardValidationResponse() {
	}
	
	/**
	 * The given list is stored as is, so messages added later through getCashierMessages go into
	 * the caller's own list. A null list is replaced with an empty one on the first get.
	 */
	public CardValidationResponse(boolean operationAllowed, List<String> cashierMessages) {
		this.operationAllowed = operationAllowed;
		this.cashierMessages = cashierMessages;
	}

	public boolean isOperationAllowed() {
		return operationAllowed;
	}

	public void setOperationAllowed(boolean operationAllowed) {
		this.operationAllowed = operationAllowed;
	}

	public List<String> getCashierMessages() {
		if(cashierMessages == null) {
			cashierMessages = new ArrayList<>();
		}
		return cashierMessages;
	}

	@Override
	public String toString() {
		// The operationAllowed flag appears in this text under the label valid.
		return "CardValidationResponse{" +
				"valid=" + operationAllowed +
				", cashierMessages=" + cashierMessages +
				'}';
	}
}
