/*
 * Records one bonus amount granted in a purchase, tied to a required action record and stored in
 * dp_discount_bonus_transaction with an account type, an optional validity period and an optional
 * card number. DiscountPurchaseEntity holds these in its bonusTransactions list, cascades every
 * operation to them and sums their bonusAmount in getAccruedBonuses.
 */
package ru.vallera.pos.check.discountresults;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

@Entity
@Table(name = "dp_discount_bonus_transaction")
public class BonusTransactionEntity extends PKGenerated {

	private static final long serialVersionUID = -6109957772626454516L;

	@Column(name = "bonus_amount", nullable = false)
	private long bonusAmount;

	/**
	 * optional = false makes the provider refuse to save a bonus transaction whose action is null.
	 */
	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	@Column(name = "bonus_account_type", nullable = false)
	private long bonusAccountType;

	/**
	 * Both period bounds are nullable columns, so a bonus may have a start, a finish, both or
	 * neither.
	 */
	@Column(name = "bonus_period_start")
	private Date bonusPeriodStart;

	@Column(name = "bonus_period_finish")
	private Date bonusPeriodFinish;

	@Column(name = "discount_card", length =  256)
	private String discountCard;

	/**
	 * Unlike the sibling result entities, this link is optional and its column nullable, so a row
	 * can be saved with no purchase; it is also the owning side that fills transaction_id for
	 * DiscountPurchaseEntity.bonusTransactions.
	 */
	@ManyToOne
	@JoinColumn(name = "transaction_id")
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the bonusAmount
	 */
	public long getBonusAmount() {
		// This is the value getAccruedBonuses adds up; a negative amount lowers that total.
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
	 * @return the bonusAccountType
	 */
	public long getBonusAccountType() {
		return bonusAccountType;
	}

	/**
	 * @param bonusAccountType the bonusAccountType to set
	 */
	public void setBonusAccountType(long bonusAccountType) {
		this.bonusAccountType = bonusAccountType;
	}

	public Date getBonusPeriodStart() {
		return bonusPeriodStart;
	}

	public void setBonusPeriodStart(Date bonusPeriodStart) {
		this.bonusPeriodStart = bonusPeriodStart;
	}

	public Date getBonusPeriodFinish() {
		return bonusPeriodFinish;
	}

	public void setBonusPeriodFinish(Date bonusPeriodFinish) {
		this.bonusPeriodFinish = bonusPeriodFinish;
	}

	/**
	 * @return the discountCard
	 */
	public String getDiscountCard() {
		return discountCard;
	}

	/**
	 * @param discountCard the discountCard to set
	 */
	public void setDiscountCard(String discountCard) {
		this.discountCard = discountCard;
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
