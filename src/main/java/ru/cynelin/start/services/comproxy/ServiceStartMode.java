package ru.cynelin.start.services.comproxy;

import org.apache.commons.lang3.StringUtils;

/**
 * Режим запуска службы Windows (StartMode): Auto, Manual, Disabled.
 */
public enum ServiceStartMode {
    AUTO,
    MANUAL,
    DISABLED,
    UNKNOWN;

    /**
     * Без учёта регистра и пробелов по краям: "Auto" даёт AUTO. Пустая строка, null и незнакомое
     * значение дают UNKNOWN.
     */
    public static ServiceStartMode ofString(String value) {
        String name = StringUtils.trimToEmpty(value);
        for (ServiceStartMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
