package ru.vallera.pos.spi.plugin.payment;

import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Интерфейс запроса на проведение оплаты
 * 
 */
public interface PaymentRequest {

	/**
	 * Чек, для которого была создана оплата
	 * 
	 * @return чек
	 */
	Receipt getReceipt();
	
	/**
	 * Интерфейс callback, возвращающего результат оплаты
	 * 
	 * @return интерфейс callback
	 */
	PaymentCallback getPaymentCallback();
}
