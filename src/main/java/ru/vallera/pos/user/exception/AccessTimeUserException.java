package ru.vallera.pos.user.exception;

/**
 * Вход пользователя запрещен в это время.
 */
public class AccessTimeUserException extends UserException {

    public AccessTimeUserException(String message) {
        super(message);
    }
}
