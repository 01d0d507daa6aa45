package ru.cynelin.start.max;

/**
 * Ошибка интеграции с MAX: сообщение - заголовок для кассира, подробности - описание ошибки.
 */
public class MaxIntegrationException extends RuntimeException {

    private final String details;

    public MaxIntegrationException(String message) {
        super(message);
        this.details = null;
    }

    public MaxIntegrationException(String message, String details) {
        super(message);
        this.details = details;
    }

    /** Подробности берутся из сообщения причины */
    public MaxIntegrationException(String message, Throwable cause) {
        super(message, cause);
        this.details = cause != null ? cause.getMessage() : null;
    }

    /** Подробности ошибки для показа; null, если их нет */
    public String getDetails() {
        return details;
    }
}
