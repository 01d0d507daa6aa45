package ru.vallera.pos.keylock.exception;

import ru.vallera.pos.CashException;

/**
 * Ошибка работы с ключом-замком.
 */
public class KeyLockException extends CashException {
	private static final long serialVersionUID = 1L;

	public KeyLockException() {
		super();
	}

	public KeyLockException(String message) {
		super(message);
	}
}
