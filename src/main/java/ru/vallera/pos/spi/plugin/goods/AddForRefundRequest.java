package ru.vallera.pos.spi.plugin.goods;

import ru.vallera.pos.spi.receipt.Merchandise;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Запрос на возврат товара
 */
public interface AddForRefundRequest {

	/**
	 * @return Товар
	 */
	public Merchandise getMerchandise();

	/**
	 * @return Чек продажи
	 */
	public Receipt getReceipt();

	/**
	 * @return Нотификатор для возвращения результатов асинхронной обработки запроса
	 */
	public AddForRefundCallback getCallback();

}
