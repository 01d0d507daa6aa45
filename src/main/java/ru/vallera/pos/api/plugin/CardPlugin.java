package ru.vallera.pos.api.plugin;

import java.math.BigDecimal;

import ru.vallera.pos.api.plugin.card.BonusOperationResponse;
import ru.vallera.pos.api.plugin.card.BonusOperationStatus;
import ru.vallera.pos.api.plugin.card.BonusWriteOffOperationResponse;
import ru.vallera.pos.api.plugin.card.CardInfo;
import ru.vallera.pos.api.plugin.card.CardSearchResponse;
import ru.vallera.pos.api.plugin.card.CardSearchResponseStatus;
import ru.vallera.pos.spi.plugin.card.BonusWriteOffCallback;
import ru.vallera.pos.spi.plugin.card.CardSearchCallback;
import ru.vallera.pos.spi.plugin.card.CardSearchRequest;
import ru.vallera.pos.spi.receipt.Card;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Интерфейс обработчика событий карт.
 *
 */
public interface CardPlugin {
	
	/**
	 * Вернёт синхронный результат о поиске данных по предъявленной карте
	 */
	public CardSearchResponse searchCard(CardSearchRequest request);

	/**
	 * Вернёт асинхронный результат о поиске данных по предъявленной карте. Если нет
	 * реализации получения данных от карты, то вернётся ответ с неизвестной картой.
	 */
	public default void searchCardAsync(CardSearchRequest request, CardSearchCallback callback) {
		// Default for plugins without async search: the callback runs at once on the calling
		// thread with UNKNOWN_CARD, so it is always invoked.
		callback.onCardSearchCompleted(new CardSearchResponse(CardSearchResponseStatus.UNKNOWN_CARD));
	}

/**
 * Вернёт асинхронный результат о поиске карты по номеру телефона. Если нет
 * реализации, то вернётся ответ с неизвестной картой.
 */
@Deprecated
	public default void searchCardByMobileNumber(String mobileNumber, CardSearchCallback callback) {
		// Like searchCardAsync, the default answers at once with UNKNOWN_CARD.
		callback.onCardSearchCompleted(new CardSearchResponse(CardSearchResponseStatus.UNKNOWN_CARD));
	}

	/**
	 * Вернёт синхронный результат о списании бонусов по чеку
	 * 
	 * @param bonusCard
	 *            Бонусная карта
	 * @param bonusesToWriteOff
	 *            К списанию бонусов
	 * @param receipt
	 *            Текущий чек
	 * @return Ответ от реализации плагина
	 */
	public default BonusWriteOffOperationResponse writeOff(Card bonusCard, BigDecimal bonusesToWriteOff,
	        Receipt receipt) {
		// By default every write-off reports ERROR with no other data; a plugin must override this
		// to support write-off.
		return new BonusWriteOffOperationResponse(BonusOperationStatus.ERROR, null, null);
	}

	/**
	 * Асинхронное списание бонусов по чеку
	 */
	public default void writeOffAsync(Card bonusCard, BigDecimal amount, Receipt receipt,
	                                  BonusWriteOffCallback callback) {
		// The default passes null rather than a response, so callback implementations must handle
		// a null result.
		callback.onBonusWriteOffCompleted(null);
		return;
	}
	
	/**
	 * Метод для отмены списания транзакции.
	 * 
	 * @param txId
	 *            Идентификатор отменяемой транзакции
	 * @return Результат отмены транзакции
	 */
	public default BonusOperationResponse rollback(String txId) {
		// By default every rollback reports ERROR.
		return new BonusOperationResponse(BonusOperationStatus.ERROR, null);
	};

	/**
	 * Вернёт информацию о карте по запросу
	 */
	public default CardInfo getCardInfo(CardSearchRequest request) {
		// By default every card is reported as UNKNOWN_CARD, with null as the second argument.
		return new CardInfo(CardSearchResponseStatus.UNKNOWN_CARD,null);
	}

}
