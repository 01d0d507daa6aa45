package ru.vallera.pos;

/**
 * Базовое исключение кассы: несёт тип ошибки и, если есть, код ошибки устройства.
 * Непроверяемое: бросается и из лямбд, и из методов без throws.
 */
public class CashException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private CashErrorType errorType;

	/** код ошибки устройства; 0, если не задан */
	protected long errorCode;

	public CashException() {
		super();
	}

	public CashException(String message) {
		super(message);
	}

	public CashException(Throwable cause) {
		super(cause);
	}

	public CashException(String message, Throwable cause) {
		super(message, cause);
	}

	public CashException(String message, CashErrorType errorType, Throwable cause) {
		super(message, cause);
		this.errorType = errorType;
	}

	public CashException(String message, CashErrorType errorType, long errorCode) {
		super(message);
		this.errorType = errorType;
		this.errorCode = errorCode;
	}

	public CashErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(CashErrorType errorType) {
		this.errorType = errorType;
	}

}
