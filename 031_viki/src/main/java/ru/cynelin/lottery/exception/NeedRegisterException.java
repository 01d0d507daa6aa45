package ru.cynelin.lottery.exception;

/**
 * Касса не зарегистрирована у оператора лотерей.
 */
public class NeedRegisterException extends RuntimeException {

    public NeedRegisterException(String message) {
        super(message);
    }
}
