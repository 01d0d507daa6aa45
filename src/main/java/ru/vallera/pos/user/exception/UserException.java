package ru.vallera.pos.user.exception;

/**
 * Ошибка работы с пользователями: сообщение и подробности.
 */
public class UserException extends RuntimeException {

    private final String details;

    public UserException(String message) {
        this(message, null);
    }

    public UserException(String message, String details) {
        super(message);
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    /** Подробности для второй строки сообщения пользователю (то же, что {@link #getDetails()}) */
    public String getDescription() {
        return details;
    }

    /** Сообщение и подробности через точку */
    public String getFullMessage() {
        return details == null ? getMessage() : getMessage() + ". " + details;
    }
}
