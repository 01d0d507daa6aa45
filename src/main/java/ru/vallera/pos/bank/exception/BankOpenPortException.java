package ru.vallera.pos.bank.exception;

/**
 * Не удалось открыть порт банковского терминала.
 */
public class BankOpenPortException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankOpenPortException() {
		super();
	}

	public BankOpenPortException(String message) {
		super(message);
	}

	public BankOpenPortException(String message, Throwable cause) {
		super(message, cause);
	}
}
