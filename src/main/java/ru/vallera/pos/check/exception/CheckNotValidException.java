package ru.vallera.pos.check.exception;

/**
 * Чек не прошёл проверку перед закрытием.
 */
public class CheckNotValidException extends CheckException {
	private static final long serialVersionUID = 1L;

	public CheckNotValidException() {
		super();
	}

	public CheckNotValidException(String message) {
		super(message);
	}
}
