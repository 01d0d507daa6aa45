package ru.vallera.pos.check.exception;

public class PaymentAlreadyAddedException extends CheckException {
	private static final long serialVersionUID = 1L;

	public PaymentAlreadyAddedException() {
		super();
	}

	public PaymentAlreadyAddedException(String message) {
		super(message);
	}
}
