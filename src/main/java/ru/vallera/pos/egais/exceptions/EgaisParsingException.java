package ru.vallera.pos.egais.exceptions;

/**
 * Документ ЕГАИС не удалось разобрать или собрать.
 */
public class EgaisParsingException extends EgaisException {

    public EgaisParsingException(Throwable cause) {
        super(cause);
    }
}
