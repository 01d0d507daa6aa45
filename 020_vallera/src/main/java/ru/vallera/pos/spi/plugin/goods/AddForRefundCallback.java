package ru.vallera.pos.spi.plugin.goods;

import ru.vallera.pos.api.plugin.goods.NewLineItem;

/**
 * Callback для ответа кассовому ядру на попытку добавления пользователем в чек возврата новой позиции.
 */
public interface AddForRefundCallback {

	/**
	 * Вызов этого метода уведомляет ядро о том, что позиция прошла валидацию со стороны плагина и, соответственно, ядро
	 * может добавить позицию в чек возврата.
	 *
	 * @throws InvalidLineItemException - данное исключение выбрасывается в том случае, если позиция недопустима
	 * для ядра.
	 */
	void completed( NewLineItem item ) throws InvalidLineItemException;

	/**
	 * Вызов этого метода уведомляет ядро о том, что позиция не прошла валидацию со стороны плагина и, соответственно,
	 * позиция не должна быть добавлена в чек возврата.
	 *
	 * @throws CancelDeniedException - данное исключение выбрасывается в том случае, если ядро не может отменить
	 * операцию.
	 */
	void notCompleted() throws CancelDeniedException;

}
