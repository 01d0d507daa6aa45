package ru.vallera.pos.spi.plugin.goods;

import java.util.Collection;

import ru.vallera.pos.api.plugin.goods.NewLineItem;
import ru.vallera.pos.spi.Action;

/**
 * Callback для ответа кассовому ядру на попытку добавления пользователем в чек новой позиции.
 */
public interface AddForSaleCallback {

	/**
	 * Вызов этого метода уведомляет ядро о том, что позиция прошла валидацию со стороны плагина и, соответственно, ядро
	 * может добавить позицию в чек.
	 *
	 * @throws InvalidLineItemException - данное исключение выбрасывается в том случае, если позиция недопустима
	 * для ядра.
	 * @deprecated следует использовать {@link #completed(NewLineItem, Collection)}
	 */
	@Deprecated
	void completed( NewLineItem item ) throws InvalidLineItemException;

	/**
	 * Вызов этого метода уведомляет ядро о том, что позиция прошла валидацию со стороны плагина и, соответственно, ядро
	 * может добавить позицию в чек, а также выполнить дополнительные действия.
	 * @param item добавляемая позиция
	 * @param actions действия, которые должно выполнить ядро
	 * @throws InvalidLineItemException - данное исключение выбрасывается в том случае, если позиция недопустима
	 * для ядра.
	 */
	void completed( NewLineItem item, Collection<Action> actions ) throws InvalidLineItemException;

	/**
	 * Вызов этого метода уведомляет ядро о том, что позиция не прошла валидацию со стороны плагина и, соответственно,
	 * позиция не должна быть добавлена в чек.
	 *
	 * @throws CancelDeniedException - данное исключение выбрасывается в том случае, если ядро не может отменить
	 * операцию.
	 */
	void notCompleted() throws CancelDeniedException;

}
