package ru.vallera.pos.egais.exceptions;

/**
 * Кабинет отказал в запросе (неверные учетные данные, нет прав и т.п.).
 */
public class KabinetException extends RuntimeException {

    private final int status;

    public KabinetException(String message, int status) {
        super(message);
        this.status = status;
    }

    /** Код ответа HTTP */
    public int getStatus() {
        return status;
    }
}
