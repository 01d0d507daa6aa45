package ru.vallera.pos.check.exception;

/**
 * Превышено наибольшее число оплат этим типом в чеке.
 */
public class MaxPaymentTypeQuantityException extends CheckException {
	private static final long serialVersionUID = 1L;

	public MaxPaymentTypeQuantityException() {
		super();
	}

	public MaxPaymentTypeQuantityException(String message) {
		super(message);
	}
}
