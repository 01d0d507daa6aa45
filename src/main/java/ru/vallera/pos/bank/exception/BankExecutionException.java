package ru.vallera.pos.bank.exception;

/**
 * Банковский терминал отказал в выполнении операции.
 */
public class BankExecutionException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankExecutionException() {
		super();
	}

	public BankExecutionException(String message) {
		super(message);
	}
}
