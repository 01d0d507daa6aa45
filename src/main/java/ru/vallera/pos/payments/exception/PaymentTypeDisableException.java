/*
 * Thrown when a payment type is not available, as PaymentsService.createPayment declares.
 */
package ru.vallera.pos.payments.exception;

/**
 * Тип платежа не доступен
 * 
 */
public class PaymentTypeDisableException extends PaymentException {

    private static final long serialVersionUID = 5737321126625545343L;

    public PaymentTypeDisableException() {
    }

    public PaymentTypeDisableException(String s) {
        super(s);
    }

}
