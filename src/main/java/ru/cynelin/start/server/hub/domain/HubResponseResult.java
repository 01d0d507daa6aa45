package ru.cynelin.start.server.hub.domain;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;

/**
 * Result of a hub call. CONNECTION_FAILURE and UNKNOWN are set by the cash register itself; every
 * other value is what the hub answered.
 */
public enum HubResponseResult {
    OK("Запрос выполнен", true),
    USER_FAILURE("Ошибка в данных запроса", true),
    REQUEST_FAILURE("Сервер не смог обработать запрос", true),
    NEED_HANDSHAKE("Требуется повторное подключение к серверу", true),
    NEED_UPDATE("Требуется обновление программы", true),
    NEED_REGISTERED("Касса не зарегистрирована в личном кабинете", true),
    CONNECTION_FAILURE("Нет связи с сервером", false),
    UNKNOWN("Неизвестная ошибка обмена с сервером", false);

    private final String message;
    private final boolean serverResult;

    HubResponseResult(String message, boolean serverResult) {
        this.message = message;
        this.serverResult = serverResult;
    }

    /**
     * Matches the constant name ignoring case; null or an unknown name gives UNKNOWN.
     */
    @JsonCreator
    public static HubResponseResult parse(String value) {
        return Arrays.stream(values())
                .filter(r -> r.name().equalsIgnoreCase(value))
                .findFirst()
                .orElse(UNKNOWN);
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return this == OK;
    }

    /**
     * True for results the hub itself returned, false for the ones the cash register set.
     */
    public boolean isServerResult() {
        return serverResult;
    }

    /**
     * Failures that repeating the call cannot cure: the program must be updated or the cash
     * register registered again.
     */
    public boolean isUnresolvableFailure() {
        return this == NEED_UPDATE || this == NEED_REGISTERED;
    }
}
