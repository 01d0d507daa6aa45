package ru.vallera.pos.cards.plastek;

import ru.vallera.cards.CardEntity;
import ru.vallera.pos.check.PurchaseCardsEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Provides API to interact with Plastek Cards.
 */
public interface PlastekServices {

	/**
	 * Checks card account status.
	 * @param purchaseEntity purchase
	 * @return card account status or null in case of any error
	 * @throws PlastekException a plastek error occurred
	 */
	Account checkAccount(PurchaseEntity purchaseEntity) throws PlastekException;

	/**
	 * Checks if card is a plastek or not.
	 * By now, accepts only an operational card.
	 * @param purchaseCardsEntity card
	 * @return true if is plastek, otherwise false
	 */
	boolean isPlastekCard(PurchaseCardsEntity purchaseCardsEntity);

	/**
	 * Completes accruing bonuses for a purchase.
	 * If card is not operational then returns an empty operation result.
	 * @param purchase purchase
	 * @return result instance, never null
	 * @throws PlastekException a plastek error occurred
	 */
	AccrueBonusesResult accrueBonuses(PurchaseEntity purchase) throws PlastekException;

	/**
	 * @param cardNumber card number
	 * @return card info
	 * @throws PlastekException a plastek error occurred
	 */
	CardEntity getCardInfo(String cardNumber) throws PlastekException;

	/**
	 * Finds good GUID and complete as much purchase information as possible in current context.
	 * @param purchaseEntity purchase
	 */
	void preFiscalize(PurchaseEntity purchaseEntity);

	/**
	 * Cancels disabled discounts.
	 * @param purchaseEntity purchase
	 * @see PlastekServices#preFiscalize(PurchaseEntity)
	 */
	void cancelDiscounts(PurchaseEntity purchaseEntity);

	/**
	 * check Account and charge off bonuses
	 * @param purchaseEntity purchase
	 * @param sum sum of charged bonuses
	 * @throws PlastekException a plastek error occurred
	 */
	Long chargeOffBonuses(PurchaseEntity purchaseEntity, long sum) throws PlastekException;

}
