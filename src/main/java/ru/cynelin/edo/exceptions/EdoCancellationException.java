package ru.cynelin.edo.exceptions;

/**
 * Операция ЭДО отменена пользователем (прерывает загрузку).
 */
public class EdoCancellationException extends RuntimeException {

    public EdoCancellationException() {
        super("Операция ЭДО отменена");
    }
}
