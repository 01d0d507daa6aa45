/*
 * Base error for payment operations, optionally carrying a message passed on to CashException.
 */
package ru.vallera.pos.payments.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка оплаты
 * 
 */
public class PaymentException extends CashException {

    private static final long serialVersionUID = -2362508811394384377L;

    /**
     * The no-argument form creates the error without a message.
     */
    public PaymentException() {
    }

    public PaymentException(String s) {
        super(s);
    }

}
