package ru.vallera.pos.spi.plugin.goods;

import ru.vallera.pos.spi.receipt.LineItem;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Запрос на удаление позиции из чека продажи
 */
public interface RemoveFromSaleRequest {

	/**
	 * @return Позиция чека продажи
	 */
	public LineItem getLineItem();

	/**
	 * @return Чек продажи
	 */
	public Receipt getReceipt();

	/**
	 * @return Нотификатор для возвращения результатов асинхронной обработки запроса
	 */
	public RemoveFromSaleCallback getCallback();

	/**
	 * @return пользователь подтвердил удаление позиции
	 */
	public default boolean isRemoveConfirmed() {
		// Defaults to confirmed, so requests that never report user confirmation are treated as
		// confirmed.
		return true;
	}

}
