/*
 * Keyboard branch of CashException. Its two constructors only forward to the parent, and it adds
 * nothing beyond the serialization id.
 */
package ru.vallera.pos.keyboard.exception;

import ru.vallera.pos.CashException;

public class KeyboardException extends CashException {

	private static final long serialVersionUID = 149199240640376752L;

	public KeyboardException() {
		super();
	}

	public KeyboardException(String message) {
		super(message);
	}

}
