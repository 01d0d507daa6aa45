package ru.cynelin.edo.exceptions;

/**
 * Документы ЭДО устарели: нужно обновить список.
 */
public class EdoNeedRefreshException extends EdoException {

    public EdoNeedRefreshException(String message) {
        super(message);
    }
}
