package ru.cynelin.lottery.domain;

/**
 * Ответ оператора лотерей о месте продаж (кассе): зарегистрировано ли оно, и где зарегистрироваться, если нет.
 */
public class SalePlaceInfoResponse {

    private boolean registered;
    private String message;
    private String registerUrl;

    public boolean isRegistered() {
        return registered;
    }

    public String getMessage() {
        return message;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }
}
