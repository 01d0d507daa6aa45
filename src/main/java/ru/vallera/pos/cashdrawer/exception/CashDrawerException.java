package ru.vallera.pos.cashdrawer.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка работы с денежным ящиком.
 */
public class CashDrawerException extends CashException {
	private static final long serialVersionUID = 1L;

	public CashDrawerException() {
		super();
	}

	public CashDrawerException(String message) {
		super(message);
	}
}
