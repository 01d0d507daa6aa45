package ru.cynelin.start.max;

/**
 * Ошибка интеграции с MAX.
 */
public class MaxIntegrationException extends RuntimeException {

    public MaxIntegrationException(String message) {
        super(message);
    }

    public MaxIntegrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
