package ru.vallera.pos.check.exception;

/**
 * Превышена наибольшая сумма оплаты этим типом.
 */
public class MaxPaymentTypeAmountException extends CheckException {
	private static final long serialVersionUID = 1L;

	public MaxPaymentTypeAmountException() {
		super();
	}

	public MaxPaymentTypeAmountException(String message) {
		super(message);
	}
}
