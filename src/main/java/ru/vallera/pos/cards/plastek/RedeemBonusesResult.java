/*
 * Carries a bonus-redemption reply: card and transaction ids, client message, status, promo data
 * and per-item bonuses, plus the amounts RedeemBonusesDocument prints; the doc comments name the
 * document key each amount fills.
 */
package ru.vallera.pos.cards.plastek;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RedeemBonusesResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cardNumber;
	public int transactionId;
	public int clientMsgId;
	public String clientMsg;
	public int appStatus;
	public PromoData promoData;
	public List<Bonus> bonusData;

	// Реквизиты бонусной карты для печати на чеке покупателя.
	/** {@code transaction_datetime} */
	public Date operationTime;
	/** {@code sum_charged_off_bonuses} */
	public long chargedOffBonuses;
	/** {@code sum_pending_bonuses} */
	public long accruedBonuses;
	/** {@code account_bonuses} */
	public long activeBonusesLeft;
	/** {@code account_pending_bonuses} */
	public long pendingBonusesLeft;

	/**
	 * Shows only the card number, transaction id and the two bonus amounts, not the messages or
	 * lists.
	 */
	@Override
	public String toString() {
		return String.format("redeem-bonuses-result [card-number: \"%s\", tx-id: %s, charged-off-bonuses: %s, " + 
			"accrued-bonuses: %s]", cardNumber, transactionId, chargedOffBonuses, accruedBonuses);
	}

}
