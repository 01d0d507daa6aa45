package ru.vallera.pos.check.exception;

/**
 * Оплата этим типом уже добавлена в чек.
 */
public class PaymentAlreadyAddedException extends CheckException {
	private static final long serialVersionUID = 1L;

	public PaymentAlreadyAddedException() {
		super();
	}

	public PaymentAlreadyAddedException(String message) {
		super(message);
	}
}
