package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;

public class ProductLimitException extends CashException {
	private static final long serialVersionUID = 1L;

	public ProductLimitException() {
		super();
	}

	public ProductLimitException(String message) {
		super(message);
	}
}
