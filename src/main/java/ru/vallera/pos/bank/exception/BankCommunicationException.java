package ru.vallera.pos.bank.exception;

/**
 * Нет связи с банковским терминалом или его программой.
 */
public class BankCommunicationException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankCommunicationException() {
		super();
	}

	public BankCommunicationException(String message) {
		super(message);
	}
}
