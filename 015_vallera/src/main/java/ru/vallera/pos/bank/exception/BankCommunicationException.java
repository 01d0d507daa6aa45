package ru.vallera.pos.bank.exception;

public class BankCommunicationException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankCommunicationException() {
		super();
	}

	public BankCommunicationException(String message) {
		super(message);
	}
}
