package ru.vallera.pos.cards;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.cards.internalcards.InternalCardsEntity;
import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.SyncCall;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.cards.exception.CardsException;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;

/**
 * Интерфейс процесса обработки сообщений чека для модуля интеграции с картами, в т.ч. отправка операций в карты.
 * 
 */
public interface CardsServiceAsync {

	/**
	 * Получить тип карты (например, скидочная, бонусная, подарочная, дебитная...)
	 *
	 * @param code штрих-код, считанный со сканера или набранный вручную
	 * @param success возврат данных отдельный callback
	 */
	void getCardType(String code, ReturnCard success);

	/**
	 * Получить суммовой лимит у подарочного сертификата
	 *
	 * @param code штрих-код, считанный со сканера или набранный вручную
	 * @param success возврат данных в отдельном callback
	 */
	void getCardLimit(InternalCardsEntity internalCardsEntity, String code, ReturnInternalCard success);

	/**
	 * Отправить сообщения в карты о совершении покупки с карточными операциями
	 *
	 * @param purchase чек
	 */
	void prepareFiscalizeCheck(PurchaseEntity purchase) throws CardsException;

	/**
	 * Действия во время аннулирования чека
	 *
	 * @param purchase чек
	 */
	void prepareAnnulCheck(PurchaseEntity purchase, PrepareCheckCallback callback);

	/**
	 * Действия во время аннулирования позиции
	 * 
	 * @param purchase
	 *            чек
	 * @param changedPosition
	 *            удаляемая позиция
	 * @param shift
	 *            смена
	 * @return true - если отмена позиции разрешается, false - если запрещается
	 */
	@SyncCall
	boolean prepareDeletePosition(PurchaseEntity purchase, PositionEntity changedPosition, ShiftEntity shift);

	/**
	 * Marked SyncCall like prepareDeletePosition, so it returns its result directly instead of
	 * through a callback.
	 */
	@SyncCall
	String parseCardNumber (String barcode, String prefix, String sufix, String cardTypeClass);

	/**
	 * Обратный вызов, получение типа карты
	 */
	public interface ReturnCard extends FaultCallback {
		/**
		 * Gives back the queried code together with the type and its class name.
		 */
		void onSuccess(String code, CardTypeEntity cardType, String cardTypeClass);
	}

	/**
	 * Обратный вызов, получение суммового лимита у подарочного сертификата
	 */
	public interface ReturnInternalCard extends FaultCallback {
		/**
		 * Receives the card code and the entity holding the limit.
		 */
		void onSuccess(String cardCode, InternalCardsEntity internalCardLimit);
	}

	/**
	 * Completion only: success carries no result, failures arrive through FaultCallback.
	 */
	public interface PrepareCheckCallback extends VoidCallback, FaultCallback {
	}
}
