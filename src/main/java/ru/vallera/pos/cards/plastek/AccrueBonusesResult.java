package ru.vallera.pos.cards.plastek;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Describes result of accrue bonuses operation.
 */
@SuppressWarnings("unused")
public class AccrueBonusesResult implements Serializable {
	private static final long serialVersionUID = -7814613549337398484L;

	/**
	 * A shared instance with zero amounts and null references. Its fields are public and mutable,
	 * so it must not be written to.
	 */
	public static final AccrueBonusesResult EMPTY = new AccrueBonusesResult();

	/**
	 * Accrued bonus points amount.
	 */
	public long bonusAmount;

	/**
	 * Old bonus amount on account.
	 */
	public long bonusTotal;

	/**
	 * New bonus amount on account.
	 */
	public long bonusActive;

	/**
	 * Pending bonuses on account.
	 */
	public long bonusPending;

	/**
	 * Client message code.
	 */
	public int clientMsgId;

	public String cardNumber;
	public String clientMsg;
	public int transactionId;
	public int appStatus;
	public PromoData promoData;
	public List<Bonus> bonusData;

	/**
	 * Operation time.
	 */
	public Date operationTime;

	@Override
	public String toString() {
		// Shows only the transaction id, card number and accrued amount. Balances, messages and
		// promo data are left out.
		return String.format("accrue-bonuses-result [tx-id: %s, card-number: %s, bonuses-accrued: %s]", transactionId,
				cardNumber, bonusAmount);
	}
}
