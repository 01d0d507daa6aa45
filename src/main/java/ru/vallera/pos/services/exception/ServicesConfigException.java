package ru.vallera.pos.services.exception;

/**
 * Класс исключения для проблем конфигурации внешних сервисов
 * 
 */
public class ServicesConfigException extends ServicesException {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 6367553210412996953L;

    /**
     * Carries no position, so getPositionService returns null for this exception.
     */
    public ServicesConfigException(String message) {
        super(message);
    }

}
