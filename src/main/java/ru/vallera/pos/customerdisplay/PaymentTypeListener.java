package ru.vallera.pos.customerdisplay;

/**
 * Получает способ оплаты, выбранный покупателем на дисплее.
 */
public interface PaymentTypeListener {

	void onPaymentTypeSelect(CustomerDisplayPaymentType paymentType);

}
