package ru.cynelin.server.exceptions;

/**
 * Ошибка обмена с сервером. Непроверяемое: помощники серверов бросают его без объявления.
 * httpStatus равен 0, если статус ответа не известен.
 */
public class BaseServerException extends RuntimeException {
	private static final long serialVersionUID = -2236517925380347384L;

	private final int httpStatus;

	public BaseServerException(String message) {
		this(message, 0);
	}

	public BaseServerException(String message, Throwable cause) {
		this(message, 0, cause);
	}

	public BaseServerException(String message, int httpStatus) {
		super(message);
		this.httpStatus = httpStatus;
	}

	public BaseServerException(String message, int httpStatus, Throwable cause) {
		super(message, cause);
		this.httpStatus = httpStatus;
	}

	public int getHttpStatus() {
		return httpStatus;
	}
}
