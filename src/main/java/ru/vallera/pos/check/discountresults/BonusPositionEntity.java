package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import ru.vallera.pos.PKGenerated;

/**
 * Bonus granted on one cheque position by one action, linked to the purchase that owns it.
 */
@Entity
public class BonusPositionEntity extends PKGenerated {

	private static final long serialVersionUID = 7356396758727866567L;

	@Column(name = "bonus_amount", nullable = false)
	private long bonusAmount;

	/**
	 * Required link to the granting action: optional = false means the row may not be written with
	 * this association left null.
	 */
	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	/**
	 * Position order and good code are both required columns; no range or format check is made
	 * here.
	 */
	@Column(name = "position_order", nullable = false)
	private int positionOrder;

	@Column(name = "good_code", nullable = false)
	private String goodCode;

	/**
	 * Required owning purchase. Setting it does not add this object to the purchase's
	 * bonusPositions list; addBonusPosition does that separately.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "transaction_id", nullable = false)
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the bonusAmount
	 */
	public long getBonusAmount() {
		return bonusAmount;
	}

	/**
	 * @param bonusAmount the bonusAmount to set
	 */
	public void setBonusAmount(long bonusAmount) {
		this.bonusAmount = bonusAmount;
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
