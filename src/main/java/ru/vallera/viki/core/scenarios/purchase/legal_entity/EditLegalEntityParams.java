/*
 * Holds a place string and a supplier of the purchase, and is the type argument of
 * EditLegalEntityScenario.
 */
package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import java.util.function.Supplier;

import ru.vallera.pos.check.PurchaseEntity;

public class EditLegalEntityParams {

	private final String place;
	/**
	 * A Supplier rather than a purchase, so the purchase is obtained only when someone calls
	 * get(), not when these params are built.
	 */
	private final Supplier<PurchaseEntity> purchaseSupplier;

	public EditLegalEntityParams(String place, Supplier<PurchaseEntity> purchaseSupplier) {
		this.place = place;
		this.purchaseSupplier = purchaseSupplier;
	}

	public String getPlace() {
		return place;
	}

	public Supplier<PurchaseEntity> getPurchaseSupplier() {
		return purchaseSupplier;
	}
}
