package ru.vallera.pos.spi.plugin.payment;

import ru.vallera.pos.api.plugin.payment.Payment;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Интерфейс запроса на аннулирование оплаты
 * 
 */
public interface CancelRequest {

	/**
	 * Платеж, по которому выполняется возврат
	 * 
	 * @return платеж
	 */
	Payment getPayment();
	
	/**
	 * Чек, в котором находился платеж 
	 * 
	 * @return чек
	 */
	Receipt getReceipt();
	
	/**
	 * Callback
	 * 
	 * @return callback
	 */
	PaymentCallback getPaymentCallback();
}
