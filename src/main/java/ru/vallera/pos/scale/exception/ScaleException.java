package ru.vallera.pos.scale.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка работы с весами.
 */
public class ScaleException extends CashException {
	private static final long serialVersionUID = 1L;

	public ScaleException() {
		super();
	}

	public ScaleException(String message) {
		super(message);
	}
}
