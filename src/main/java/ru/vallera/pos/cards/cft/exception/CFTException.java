package ru.vallera.pos.cards.cft.exception;

import ru.vallera.pos.cards.exception.CardsException;

/**
 * Ошибка процессинга подарочных и бонусных карт ЦФТ.
 */
public class CFTException extends CardsException {
	private static final long serialVersionUID = 1L;

	public CFTException() {
		super();
	}

	public CFTException(String message) {
		super(message);
	}
}
