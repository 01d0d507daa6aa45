package ru.vallera.pos.techprocess.exception;

import ru.vallera.pos.CashException;

/**
 * Базовая ошибка техпроцесса кассы.
 */
public class TechProcessException extends CashException {
	private static final long serialVersionUID = 1L;

	public TechProcessException() {
		super();
	}

	public TechProcessException(String message) {
		super(message);
	}

	public TechProcessException(String message, Throwable cause) {
		super(message, cause);
	}
}
