/*
 * A CheckException subtype with no added state; each constructor simply passes through to
 * CheckException.
 */
package ru.vallera.pos.check.exception;

public class IncorrectSearchStringException extends CheckException {
	private static final long serialVersionUID = -6946649661779059260L;

	public IncorrectSearchStringException() {
		super();
	}

	public IncorrectSearchStringException(String message) {
		super(message);
	}
}
