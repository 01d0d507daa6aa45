/*
 * Builds a printable service document for a bonus redemption. The parent records the purchase,
 * terminal and cashier, then the constructor copies result fields into named map entries, passing
 * each money amount through BigDecimalConverter.
 */
package ru.vallera.pos.cards.plastek;

import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

public class RedeemBonusesDocument extends PlastekDocument implements ServiceDocument {
	
	public RedeemBonusesDocument(PurchaseEntity purchase, RedeemBonusesResult result, String terminalId, String cashierId) {
		super(purchase, terminalId, cashierId);
		
		putInMap("card_number", mask(result.cardNumber));
		if (result.operationTime != null) {
			putInMap("transaction_datetime", formatDate(result.operationTime));
		}
		putInMap("sum_charged_off_bonuses", BigDecimalConverter.convertMoney(result.chargedOffBonuses));
		putInMap("sum_pending_bonuses", BigDecimalConverter.convertMoney(result.accruedBonuses));
		// sum_bonuses repeats accruedBonuses, the same value as sum_pending_bonuses.
		putInMap("sum_bonuses", BigDecimalConverter.convertMoney(result.accruedBonuses));
		// The total is added before conversion, so 150 pending plus 50 active gives 200.
		putInMap("account_bonuses_total", BigDecimalConverter.convertMoney(result.pendingBonusesLeft + result.activeBonusesLeft));
		putInMap("account_pending_bonuses", BigDecimalConverter.convertMoney(result.pendingBonusesLeft));
		putInMap("account_bonuses", BigDecimalConverter.convertMoney(result.activeBonusesLeft));
		putInMap("client_message", result.clientMsg);
		// Promo text goes on the document only for RECEIPT or BOTH; messages are joined with
		// single spaces, so ["a", "b"] becomes "a b".
		if (result.promoData != null && (
			result.promoData.way == PromoDataWay.BOTH || 
			result.promoData.way == PromoDataWay.RECEIPT) && result.promoData.messages != null) {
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
