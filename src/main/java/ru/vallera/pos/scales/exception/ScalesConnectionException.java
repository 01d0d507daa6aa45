package ru.vallera.pos.scales.exception;

/**
 * Нет связи с весами.
 */
public class ScalesConnectionException extends ScalesException {

    public ScalesConnectionException(String message) {
        super(message);
    }
}
