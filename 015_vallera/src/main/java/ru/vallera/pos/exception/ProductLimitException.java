package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;

/**
 * Продажа товара запрещена ограничением (время, возраст, количество).
 */
public class ProductLimitException extends CashException {
	private static final long serialVersionUID = 1L;

	public ProductLimitException() {
		super();
	}

	public ProductLimitException(String message) {
		super(message);
	}
}
