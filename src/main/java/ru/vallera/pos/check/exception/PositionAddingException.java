package ru.vallera.pos.check.exception;

/**
 * Позицию не удалось добавить в чек.
 */
public class PositionAddingException extends CheckException {
	private static final long serialVersionUID = 1L;

	public PositionAddingException() {
		super();
	}

	public PositionAddingException(String message) {
		super(message);
	}
}
