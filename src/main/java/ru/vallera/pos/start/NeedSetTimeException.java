package ru.vallera.pos.start;

/**
 * Часы регистратора расходятся с временем кассы: перед работой нужно установить время
 */
public class NeedSetTimeException extends RuntimeException {

    public NeedSetTimeException(String message) {
        super(message);
    }
}
