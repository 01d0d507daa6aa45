package ru.vallera.pos.spi.plugin.goods;

import java.util.Collection;

import ru.vallera.pos.api.ext.loyal.dto.AddForSaleResult;
import ru.vallera.pos.api.plugin.goods.NewLineItem;
import ru.vallera.pos.spi.Action;

/**
 * Нотификатор
 */
public interface AddForSaleCallback {

	/**
	 * Вызывается после успешного завершения обработки запроса. В случае необходимости позиции чека
	 * в <code>lineItem</code> позицию нужно предварительно скорректировать.
	 *
	 * @param lineItem позиция чека, информацию о которой заполнил плагин. При необходимости нужно скорректировать
	 *                 позицию для включения в чек и полученным отсюда никнеймом.
	 * @deprecated Use {@link #completed(NewLineItem, Collection)} instead
	 */
	@Deprecated
	default void completed(NewLineItem lineItem) throws InvalidLineItemException {
		// Same as the two-argument overload with no actions: the result carries only the line
		// item.
		completed(new AddForSaleResult(lineItem));
	}

	/**
	 * Вызывается после успешного завершения обработки запроса. В случае необходимости позиции чека
	 * в <code>lineItem</code> позицию нужно предварительно скорректировать.
	 *
	 * @param lineItem позиция чека, информацию о которой заполнил плагин. При необходимости нужно скорректировать
	 *                 позицию для включения в чек и полученным отсюда никнеймом.
	 * @param actionsToTake отложенные операции, выполняемые после добавления позиции
	 */
	default void completed(NewLineItem lineItem, Collection<Action> actionsToTake) throws InvalidLineItemException {
		AddForSaleResult result = new AddForSaleResult(lineItem);

		// Null and empty collections are skipped, so callers may pass null. Otherwise every action
		// is added to the result's own action collection in iteration order.
		if (actionsToTake != null && !actionsToTake.isEmpty()) {
			result.getActionsToTake().addAll(actionsToTake);
		}

		// Delegates only after the actions are added, so the implementation always sees the
		// complete result.
		completed(result);
	}

	/**
	 * Вызывается после успешного завершения обработки запроса.
	 *
	 * @param addForSaleResult результат добавления позиции
	 */
	void completed(AddForSaleResult addForSaleResult) throws InvalidLineItemException;

	/**
	 * Вызывается в случае, если плагин не разрешает добавление товара по каким-то причинам.
	 */
	default void notCompleted() throws CancelDeniedException {
		// A refusal without details sends an empty result, so implementations must tolerate one
		// with nothing set.
		notCompleted(new AddForSaleResult());
	}

	/**
	 * Вызывается в случае, если плагин не разрешает добавление товара по каким-то причинам.
	 *
	 * @param addForSaleResult экземпляр AddForSaleResult плагина
	 */
	void notCompleted(AddForSaleResult addForSaleResult) throws CancelDeniedException;
}
