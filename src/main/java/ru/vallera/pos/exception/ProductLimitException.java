package ru.vallera.pos.exception;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;

/**
 * Продажа товара запрещена ограничением (время, возраст, количество).
 */
public class ProductLimitException extends CashException {
	private static final long serialVersionUID = 1L;

	/** ограничение продажи алкоголя по времени, если запрет из-за него */
	private AlcoholLimitEntity limit;

	public ProductLimitException() {
		super();
	}

	public ProductLimitException(String message) {
		super(message);
	}

	public ProductLimitException(String message, AlcoholLimitEntity limit) {
		super(message);
		this.limit = limit;
	}

	/**
	 * @return ограничение, запретившее продажу, или null
	 */
	public AlcoholLimitEntity getLimit() {
		return limit;
	}
}
