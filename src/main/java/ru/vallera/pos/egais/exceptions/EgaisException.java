package ru.vallera.pos.egais.exceptions;

/**
 * Ошибка работы с ЕГАИС (УТМ ответил ошибкой, документ не прошел проверку и т.п.).
 */
public class EgaisException extends RuntimeException {

    public EgaisException(String message) {
        super(message);
    }

    public EgaisException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public EgaisException(String message, Throwable cause) {
        super(message, cause);
    }
}
