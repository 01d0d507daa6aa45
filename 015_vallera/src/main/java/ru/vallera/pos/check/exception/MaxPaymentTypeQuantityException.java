package ru.vallera.pos.check.exception;

public class MaxPaymentTypeQuantityException extends CheckException {
	private static final long serialVersionUID = 1L;

	public MaxPaymentTypeQuantityException() {
		super();
	}

	public MaxPaymentTypeQuantityException(String message) {
		super(message);
	}
}
