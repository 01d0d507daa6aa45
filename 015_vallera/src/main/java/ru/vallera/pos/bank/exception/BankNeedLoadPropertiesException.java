package ru.vallera.pos.bank.exception;

public class BankNeedLoadPropertiesException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankNeedLoadPropertiesException() {
		super();
	}

	public BankNeedLoadPropertiesException(String message) {
		super(message);
	}
}
