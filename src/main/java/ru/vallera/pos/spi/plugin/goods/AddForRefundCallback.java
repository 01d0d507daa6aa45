package ru.vallera.pos.spi.plugin.goods;

import ru.vallera.pos.api.ext.loyal.dto.AddForRefundResult;
import ru.vallera.pos.api.plugin.goods.NewLineItem;

/**
 * Сервис, текущий нотификатор для возвращения результатов асинхронной обработки добавления товара в чек возврата
 */
public interface AddForRefundCallback {

	/**
	 * Вызывается после успешного завершения обработки запроса. В случае необходимости позиции чека
	 * в <code>lineItem</code> позицию нужно предварительно скорректировать.
	 *
	 * @param lineItem позиция чека, информацию о которой заполнил плагин. При необходимости нужно скорректировать
	 *                 позицию для включения в чек и полученным отсюда никнеймом.
	 */
	default void completed(NewLineItem lineItem) throws InvalidLineItemException {
		// Wraps the item in a result so implementations handle only the result overload; an
		// InvalidLineItemException from it propagates unchanged.
		completed(new AddForRefundResult(lineItem));
	}

	/**
	 * Both completed paths end here, so this method alone decides whether the item is accepted.
	 */
	void completed(AddForRefundResult addForSaleResult) throws InvalidLineItemException;

	/**
	 * Вызывается в случае, если плагин не разрешает возврат товара по каким-то причинам.
	 */
	default void notCompleted() throws CancelDeniedException {
		// A refusal without details passes an empty result, so implementations must accept one
		// with nothing set.
		notCompleted(new AddForRefundResult());
	}

	/**
	 * Вызывается в случае, если плагин не разрешает возврат товара по каким-то причинам.
	 *
	 * @param addForRefundResult экземпляр AddForRefundResult плагина
	 */
	void notCompleted(AddForRefundResult addForRefundResult) throws CancelDeniedException;
}
