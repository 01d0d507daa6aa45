package ru.vallera.pos.cards.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка работы с картами и купонами.
 */
public class CardsException extends CashException {
	private static final long serialVersionUID = 1L;

	public CardsException() {
		super();
	}

	public CardsException(String message) {
		super(message);
	}

	public CardsException(String message, Throwable cause) {
		super(message, cause);
	}

	public CardsException(Throwable cause) {
		super(cause);
	}
}
