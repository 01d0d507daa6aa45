package ru.vallera.pos.scales.exception;

/**
 * Ошибка весов.
 */
public class ScalesException extends RuntimeException {

    public ScalesException(String message) {
        super(message);
    }

    public ScalesException(String message, Throwable cause) {
        super(message, cause);
    }
}
