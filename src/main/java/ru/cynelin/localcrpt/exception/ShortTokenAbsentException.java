/*
 * Cash exception with a fixed message, signalling that no short token has been assigned.
 */
package ru.cynelin.localcrpt.exception;

import ru.vallera.pos.CashException;

public class ShortTokenAbsentException extends CashException {

    private static final long serialVersionUID = 2379374442646704594L;

    public ShortTokenAbsentException() {
        super("Short token not assigned");
    }
}
