/*
 * A CheckException whose single constructor takes a message and then always sets
 * CashErrorType.SHIFT_VALIDATION_ERROR as its error type.
 */
package ru.vallera.pos.check.exception;

import ru.vallera.pos.CashErrorType;

public class ShiftValidationException extends CheckException {
    private static final long serialVersionUID = -4174042798903652385L;

    public ShiftValidationException(String message) {
        super(message);
        setErrorType(CashErrorType.SHIFT_VALIDATION_ERROR);
    }
}
