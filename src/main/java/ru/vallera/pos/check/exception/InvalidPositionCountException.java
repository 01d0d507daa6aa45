package ru.vallera.pos.check.exception;

/**
 * Недопустимое количество в позиции.
 */
public class InvalidPositionCountException extends CheckException {
	private static final long serialVersionUID = 1L;

	public InvalidPositionCountException() {
		super();
	}

	public InvalidPositionCountException(String message) {
		super(message);
	}
}
