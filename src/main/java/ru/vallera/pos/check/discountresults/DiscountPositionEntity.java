package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Discount given on one cheque position by one action, linked to the owning purchase.
 */
@Entity
@Table(name = "dp_discount_position")
public class DiscountPositionEntity extends PKGenerated {

	private static final long serialVersionUID = 7212538757709895171L;

	/**
	 * Position order and good code are required; the good code is capped at 256 characters.
	 */
	@Column(name = "position_order", nullable = false)
	private int positionOrder;

	@Column(name = "good_code", nullable = false, length = 256)
	private String goodCode;

	/**
	 * Required link to the action that gave the discount.
	 */
	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	/**
	 * Stored as a long with no sign or range check here.
	 */
	@Column(name = "discount_amount", nullable = false)
	private long discountAmount;

	/**
	 * Column is_discount_purchase. The accessors are isDiscountPurchase and setDiscountPurchase,
	 * so bean-based mappers see a property named discountPurchase.
	 */
	@Column(name = "is_discount_purchase", nullable = false)
	private boolean isDiscountPurchase;

	/**
	 * Required owning purchase; addDiscountPosition fills the purchase's list separately.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "transaction_id", nullable = false)
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the positionOrder
	 */
	public int getPositionOrder() {
		return positionOrder;
	}

	/**
	 * @param positionOrder the positionOrder to set
	 */
	public void setPositionOrder(int positionOrder) {
		this.positionOrder = positionOrder;
	}

	/**
	 * @return the goodCode
	 */
	public String getGoodCode() {
		return goodCode;
	}

	/**
	 * @param goodCode the goodCode to set
	 */
	public void setGoodCode(String goodCode) {
		this.goodCode = goodCode;
	}

	/**
	 * @return the advAction
	 */
	public AdvActionInPurchaseEntity getAdvAction() {
		return advAction;
	}

	/**
	 * @param advAction the advAction to set
	 */
	public void setAdvAction(AdvActionInPurchaseEntity advAction) {
		this.advAction = advAction;
	}

	/**
	 * @return the discountAmount
	 */
	public long getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * @param discountAmount the discountAmount to set
	 */
	public void setDiscountAmount(long discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * @return the isDiscountPurchase
	 */
	public boolean isDiscountPurchase() {
		return isDiscountPurchase;
	}

	/**
	 * @param isDiscountPurchase the isDiscountPurchase to set
	 */
	public void setDiscountPurchase(boolean isDiscountPurchase) {
		this.isDiscountPurchase = isDiscountPurchase;
	}

	/**
	 * @return the discountTransaction
	 */
	public DiscountPurchaseEntity getDiscountTransaction() {
		return discountTransaction;
	}

	/**
	 * @param discountTransaction the discountTransaction to set
	 */
	public void setDiscountTransaction(DiscountPurchaseEntity discountTransaction) {
		this.discountTransaction = discountTransaction;
	}

}
