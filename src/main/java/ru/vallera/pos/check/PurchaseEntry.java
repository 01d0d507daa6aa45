package ru.vallera.pos.check;

import ru.vallera.pos.techprocess.StatePurchase;

/**
 * Текущий чек вместе с состоянием техпроцесса, в котором он находится.
 */
public class PurchaseEntry {

	private final PurchaseEntity purchase;
	private final StatePurchase state;

	public PurchaseEntry(PurchaseEntity purchase, StatePurchase state) {
		this.purchase = purchase;
		this.state = state;
	}

	public PurchaseEntity getPurchase() {
		return purchase;
	}

	public StatePurchase getState() {
		return state;
	}
}
