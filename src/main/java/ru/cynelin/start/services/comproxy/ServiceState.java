package ru.cynelin.start.services.comproxy;

import org.apache.commons.lang3.StringUtils;

/**
 * Состояние службы. Значения Windows (Running, Stopped, Start Pending, Stop Pending...) разбираются
 * методом ofString; NOT_INSTALLED и INSTALLED ставит сама касса по результатам проверок.
 */
public enum ServiceState {
    RUNNING,
    STOPPED,
    START_PENDING,
    STOP_PENDING,
    CONTINUE_PENDING,
    PAUSE_PENDING,
    PAUSED,
    INSTALLED,
    NOT_INSTALLED,
    UNKNOWN;

    /**
     * Разбирает состояние в виде Windows без учёта регистра и пробелов по краям: "Start Pending"
     * даёт START_PENDING. Пустая строка, null и незнакомое значение дают UNKNOWN.
     */
    public static ServiceState ofString(String value) {
        String name = StringUtils.trimToEmpty(value).replace(' ', '_');
        for (ServiceState state : values()) {
            if (state.name().equalsIgnoreCase(name)) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
