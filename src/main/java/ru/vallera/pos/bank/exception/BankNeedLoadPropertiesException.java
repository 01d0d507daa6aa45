package ru.vallera.pos.bank.exception;

/**
 * Терминалу нужны настройки подключения, прежде чем с ним можно работать.
 */
public class BankNeedLoadPropertiesException extends BankException {
	private static final long serialVersionUID = 1L;

	public BankNeedLoadPropertiesException() {
		super();
	}

	public BankNeedLoadPropertiesException(String message) {
		super(message);
	}
}
