/*
 * Keyboard exception for configuration errors. Both constructors forward straight to
 * KeyboardException and add no state.
 */
package ru.vallera.pos.keyboard.exception;

public class KeyboardConfigException extends KeyboardException {

	private static final long serialVersionUID = 2147280865231228268L;

	public KeyboardConfigException() {
		super();
	}

	public KeyboardConfigException(String message) {
		super(message);
	}

}
