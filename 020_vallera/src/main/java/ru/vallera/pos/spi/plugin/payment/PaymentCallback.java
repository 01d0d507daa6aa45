package ru.vallera.pos.spi.plugin.payment;

import ru.vallera.pos.api.plugin.payment.Payment;

/**
 * Callback для уведомления кассового ядра о результате оплаты.
 */
public interface PaymentCallback {

	/**
	 * @throws InvalidPaymentException - данное исключение выбрасывается в случае, если сведения о данной оплате
	 * для ядра являются недопустимыми (например, неверная сумма).
	 */
	void paymentCompleted( Payment payment ) throws InvalidPaymentException;

	/**
	 * Reports that the payment did not go through. Unlike paymentCompleted, it declares no checked
	 * exception.
	 */
	void paymentNotCompleted();

}
