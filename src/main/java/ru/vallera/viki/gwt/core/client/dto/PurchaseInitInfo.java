/*
 * Bundles the data needed to set up a purchase view: positions, totals, card and deferral flags,
 * customer address, discount and icons, entity texts, and texts for an empty tile group. Every
 * setter returns this, so the object can be filled in one chained expression. Getters return the
 * stored fields unchanged, except getPositions, which substitutes an empty list.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInitInfo extends Info {
	private boolean hasCard;
	private String purchaseActions;
	private boolean defer;
	/**
	 * Null until setPositions is called; read it through getPositions.
	 */
	private List<Position> positions;
	/**
	 * May be null, and unlike positions it has no empty fallback, so callers must check it.
	 */
	private PurchaseTotals totals;
	private String customerAddress;
	private IconSkin customerIcon;
	private IconSkin activateCardIcon;
	private String customerDiscount;
    private String legalEntity;
    private String additionalRequisite;
	private String paymentAgentEntity;
	private String emptyTilesGroupTitle;
	private String emptyTilesGroupDescription;
	
	public String getCustomerAddress() {
		return customerAddress;
	}
	
	public PurchaseInitInfo setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
		return this;
	}
	
	public String getCustomerDiscount() {
		return customerDiscount;
	}
	
	public PurchaseInitInfo setCustomerDiscount(String customerDiscount) {
		this.customerDiscount = customerDiscount;
		return this;
	}
	
	/**
	 * Never returns null. With no list set, each call gives a new empty ArrayList, so items added
	 * to that result are not kept here. With a list set, it returns that same list, so changes to
	 * it show up in this object.
	 */
	public List<Position> getPositions() {
		return positions ==null ? new ArrayList<>(): positions;
	}
	
	public PurchaseInitInfo setPositions(List<Position> positions) {
		this.positions = positions;
		return this;
	}
	
	/**
	 * Uses no get or is prefix; returns the card flag as set, false by default.
	 */
	public boolean hasCard() {
		return hasCard;
	}
	
	public PurchaseInitInfo setHasCard(boolean hasCard) {
		this.hasCard = hasCard;
		return this;
	}
	
	public String getPurchaseActions() {
		return purchaseActions;
	}
	
	public PurchaseInitInfo setPurchaseActions(String purchaseActions) {
		this.purchaseActions = purchaseActions;
		return this;
	}
	
	public PurchaseTotals getTotals() {
		return totals;
	}
	
	public PurchaseInitInfo setTotals(PurchaseTotals totals) {
		this.totals = totals;
		return this;
	}
	
	public boolean isDefer() {
		return defer;
	}
	
	public PurchaseInitInfo setDefer(boolean defer) {
		this.defer = defer;
		return this;
	}
	
	public IconSkin getCustomerIcon() {
		return customerIcon;
	}
	
	public PurchaseInitInfo setCustomerIcon(IconSkin customerIcon) {
		this.customerIcon = customerIcon;
		return this;
	}
	
	public IconSkin getActivateCardIcon() {
		return activateCardIcon;
	}
	
	public PurchaseInitInfo setActivateCardIcon(IconSkin activateCardIcon) {
		this.activateCardIcon = activateCardIcon;
		return this;
	}

	public String getLegalEntity() {
		return legalEntity;
	}

	public PurchaseInitInfo setLegalEntity(String legalEntity) {
		this.legalEntity = legalEntity;
		return this;
	}

	public String getAdditionalRequisite() {
		return additionalRequisite;
	}

	public PurchaseInitInfo setAdditionalRequisite(String additionalRequisite) {
		this.additionalRequisite = additionalRequisite;
		return this;
	}

	public String getPaymentAgentEntity() {
		return paymentAgentEntity;
	}
	
	public PurchaseInitInfo setPaymentAgentEntity(String paymentAgentEntity) {
		this.paymentAgentEntity = paymentAgentEntity;
		return this;
	}
	
	public String getEmptyTilesGroupTitle() {
		return emptyTilesGroupTitle;
	}
	
	public PurchaseInitInfo setEmptyTilesGroupTitle(String emptyTilesGroupTitle) {
		this.emptyTilesGroupTitle = emptyTilesGroupTitle;
		return this;
	}
	
	public String getEmptyTilesGroupDescription() {
		return emptyTilesGroupDescription;
	}
	
	public PurchaseInitInfo setEmptyTilesGroupDescription(String emptyTilesGroupDescription) {
		this.emptyTilesGroupDescription = emptyTilesGroupDescription;
		return this;
	}
}
