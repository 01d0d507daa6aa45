package ru.cynelin.lottery.exception;

/**
 * Касса не зарегистрирована у оператора лотерей.
 */
public class NeedRegisterException extends RuntimeException {

    /** Адрес страницы регистрации у оператора; null, если оператор его не сообщил */
    private final String registerUrl;

    public NeedRegisterException(String message) {
        this(message, null);
    }

    public NeedRegisterException(String message, String registerUrl) {
        super(message);
        this.registerUrl = registerUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }
}
