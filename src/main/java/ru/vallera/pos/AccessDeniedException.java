package ru.vallera.pos;

/**
 * У пользователя нет права на операцию.
 */
public class AccessDeniedException extends CashException {
	private static final long serialVersionUID = 1L;

	public AccessDeniedException() {
		super();
	}

	public AccessDeniedException(String message) {
		super(message);
	}
}
