package ru.vallera.pos.egais.exceptions;

/**
 * Марка уже отсканирована в этом документе.
 */
public class EgaisAlreadyScanMarkException extends EgaisException {

    public EgaisAlreadyScanMarkException() {
        super("Марка уже отсканирована");
    }
}
