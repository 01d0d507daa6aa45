package ru.vallera.pos.cards.plastek;

import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Accrue bonuses document for printing.
 */
public class AccrueBonusesDocument extends PlastekDocument {

	/**
	 * Constructs new instance.
	 * @param purchase purchase information
	 * @param result Plastek operation result
	 * @param terminalId terminal id
	 * @param cashierId cashier id
	 */
	public AccrueBonusesDocument(PurchaseEntity purchase, AccrueBonusesResult result, String terminalId, String cashierId) {
		super(purchase, terminalId, cashierId);

		// result must be non-null. The card number is printed only in masked form.
		putInMap("card_number", mask(result.cardNumber));

		// The transaction_datetime key is left out entirely when the server returned no time.
		if (result.operationTime != null) {
			putInMap("transaction_datetime", formatDate(result.operationTime));
		}
		// ATENTION!!! for Plastek sumPendingBonuses is equal to sumBonuses.
		putInMap("sum_pending_bonuses", BigDecimalConverter.convertMoney(result.bonusAmount));
		putInMap("sum_bonuses", BigDecimalConverter.convertMoney(result.bonusAmount));
		// The account balances are copied as returned, while the accrued amount fills both sum
		// keys.
		putInMap("account_bonuses_total", BigDecimalConverter.convertMoney(result.bonusTotal));
		putInMap("account_pending_bonuses", BigDecimalConverter.convertMoney(result.bonusPending));
		putInMap("account_bonuses", BigDecimalConverter.convertMoney(result.bonusActive));
		putInMap("client_message", result.clientMsg);

		// Promo text is printed only for the BOTH or RECEIPT ways. Messages are joined with single
		// spaces, so ["A","B"] gives "A B", and an empty list gives "".
		if (result.promoData != null
				&& (result.promoData.way == PromoDataWay.BOTH || result.promoData.way == PromoDataWay.RECEIPT)
				&& result.promoData.messages != null) {

			StringBuilder promo = new StringBuilder();
			for (String s : result.promoData.messages) {
				if (promo.length() > 0) {
					promo.append(" ");
				}
				promo.append(s);
			}
			putInMap("promo_data", promo.toString());
		}
	}
}
