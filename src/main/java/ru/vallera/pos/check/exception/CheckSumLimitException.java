package ru.vallera.pos.check.exception;

/**
 * Сумма чека превышает допустимую.
 */
public class CheckSumLimitException extends CheckException {
	private static final long serialVersionUID = 1L;

	public CheckSumLimitException() {
		super();
	}

	public CheckSumLimitException(String message) {
		super(message);
	}
}
