package ru.vallera.pos.cashdrawer.exception;

import ru.vallera.pos.CashException;

public class CashDrawerException extends CashException {
	private static final long serialVersionUID = 1L;

	public CashDrawerException() {
		super();
	}

	public CashDrawerException(String message) {
		super(message);
	}
}
