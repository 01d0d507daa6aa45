/*
 * Holds a purchase and the mode to return to, both in final fields set once by the constructor;
 * MakeDeferScenario uses it as its type argument.
 */
package ru.vallera.viki.core.scenarios.purchase.defer;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.ModeScenario;

public class DeferParams {

	private final PurchaseEntity purchase;
	private final ModeScenario returnMode;

	/**
	 * The return mode comes first and the purchase second, the reverse of the field order.
	 */
	public DeferParams(ModeScenario returnMode, PurchaseEntity purchase) {
		this.returnMode = returnMode;
		this.purchase = purchase;
	}

	public PurchaseEntity getPurchase() {
		return purchase;
	}

	public ModeScenario getReturnScenario() {
		return returnMode;
	}

}
