package ru.vallera.pos.check.exception;

import ru.vallera.pos.CashException;

/**
 * Базовая ошибка операций с чеком и сменой.
 */
public class CheckException extends CashException {
    private static final long serialVersionUID = 1L;

    public CheckException() {
        super();
    }

    public CheckException(String message) {
        super(message);
    }

    public CheckException(String message, Throwable cause) {
        super(message, cause);
    }
}
