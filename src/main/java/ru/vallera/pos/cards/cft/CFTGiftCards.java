package ru.vallera.pos.cards.cft;

import java.util.List;

import ru.vallera.pos.cards.cft.exception.CFTException;
import ru.vallera.pos.check.PositionCFTGiftCardEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * Gift card operations in CFT processing; every failure is reported as CFTException. Lookup,
 * activation, authorization and cancellation take and return CFTGiftCardInfo; deactivation starts
 * from the receipt position. annulationCheque returns one entry per annulled card of the receipt.
 */
public interface CFTGiftCards {
	/**
	 * запрос информации о состоянии карты
	 * @param giftCardInfo
	 * @return GiftCardInfo
	 * @throws CFTException
	 */
	CFTGiftCardInfo getGiftCardInfo(CFTGiftCardInfo giftCardInfo) throws CFTException;
	
	/**
	 * Активация подарочной карты
	 * @param giftCardInfo
	 * @return GiftCardInfo
	 * @throws CFTException
	 */
	CFTGiftCardInfo activateGiftCard(CFTGiftCardInfo giftCardInfo) throws CFTException;
	
	/**
	 * Деактивация подарочной карты. Проверяем данные в чеке на подарочную карту и у них 
	 * сумма активации равна текущему остатку
	 * @param position PositionCFTGiftCardEntity
	 * @return GiftCardInfo
	 * @throws CFTException
	 */
	CFTGiftCardInfo deactivateGiftCard(PositionCFTGiftCardEntity position) throws CFTException;
	
	/**
	 * запрос на аннулирование чека
	 * @param purchase чек
	 * @return список информации об аннулированных картах
	 * @throws CFTException
	 */
	List <CFTGiftCardInfo> annulationCheque(PurchaseEntity purchase) throws CFTException;
	
	/**
	 * 
	 * Авторизация оплаты подарочной картой
	 * @param giftCardInfo
	 * @return GiftCardInfo
	 * @throws CFTException
	 */
	CFTGiftCardInfo authorizeGiftCard(CFTGiftCardInfo giftCardInfo) throws CFTException;

	/**
	 * Отмена авторизации подарочной карты
	 * @param giftCardInfo
	 * @return GiftCardInfo
	 * @throws CFTException
	 */
	CFTGiftCardInfo cancelAuthorise(CFTGiftCardInfo giftCardInfo) throws CFTException;

	/**
	 * Проверка номера подарочной карты
	 * @param cardNumber номер карты
	 * @param cardType тип номера карты
	 * @throws CFTException
	 */
	void checkGiftCardNumber(String cardNumber, CardType cardType) throws CFTException;
}
