package ru.vallera.pos.spi.plugin.payment;

import ru.vallera.pos.api.plugin.payment.Payment;

/**
 * Интерфейс callback, возвращающего результат оплаты
 */
public interface PaymentCallback {

	/**
	 * Вызывается после того, как плагин завершил обработку оплаты
	 * 
	 * @param payment платеж, сформированный плагином
	 * @throws InvalidPaymentException исключительная ситуация, которая может возникнуть, если вернутый платеж имеет неправильный формат
	 * или содержит некорректные для продолжения работы данные
	 */
	void paymentCompleted(Payment payment) throws InvalidPaymentException;
	
	/**
	 * Вызывается после того, как плагин возвратил ошибку оплаты.
	 */
	default void paymentNotCompleted() {
		// Failure without details sends a freshly constructed Payment, not null. Implementations
		// must tolerate its default, unpopulated fields.
		paymentNotCompleted(new Payment());
	}
	
	/**
	 * Вызывается после того, как плагин возвратил ошибку оплаты.
	 * 
	 * @param payment платеж, вернувший ошибку
	 */
	void paymentNotCompleted(Payment payment);
}
