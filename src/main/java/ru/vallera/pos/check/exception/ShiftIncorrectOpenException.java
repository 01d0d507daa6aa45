/*
 * A CheckException whose only constructor takes a message and then always sets
 * CashErrorType.SHIFT_OPERATION_NEED as its error type.
 */
package ru.vallera.pos.check.exception;

import ru.vallera.pos.CashErrorType;

public class ShiftIncorrectOpenException extends CheckException {
	private static final long serialVersionUID = -1846282215977865553L;

	public ShiftIncorrectOpenException(String message) {
        super(message);
        setErrorType(CashErrorType.SHIFT_OPERATION_NEED);
    }
}
