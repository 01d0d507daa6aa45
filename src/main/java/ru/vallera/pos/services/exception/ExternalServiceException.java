package ru.vallera.pos.services.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка обращения к внешнему сервису.
 */
public class ExternalServiceException extends CashException {
	private static final long serialVersionUID = 1L;

	public ExternalServiceException() {
		super();
	}

	public ExternalServiceException(String message) {
		super(message);
	}

	public ExternalServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
