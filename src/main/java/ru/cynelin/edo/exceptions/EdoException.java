package ru.cynelin.edo.exceptions;

/**
 * Ошибка работы с ЭДО.
 */
public class EdoException extends RuntimeException {

    public EdoException(String message) {
        super(message);
    }

    public EdoException(String message, Throwable cause) {
        super(message, cause);
    }
}
