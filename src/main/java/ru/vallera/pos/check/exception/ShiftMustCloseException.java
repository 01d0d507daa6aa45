package ru.vallera.pos.check.exception;

/**
 * Операция невозможна, пока не закрыта смена.
 */
public class ShiftMustCloseException extends CheckException {
	private static final long serialVersionUID = 1L;

	public ShiftMustCloseException() {
		super();
	}

	public ShiftMustCloseException(String message) {
		super(message);
	}
}
