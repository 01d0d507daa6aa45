package ru.vallera.pos.egais.exceptions;

/**
 * Нет связи с сервером (УТМ, Кабинет и др.) или сервер ответил ошибкой HTTP.
 */
public class EgaisConnectionException extends EgaisException {

    public EgaisConnectionException(String message) {
        super(message);
    }

    public EgaisConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
