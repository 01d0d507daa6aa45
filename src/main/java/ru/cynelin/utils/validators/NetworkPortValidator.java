package ru.cynelin.utils.validators;

import org.apache.commons.lang3.StringUtils;

/**
 * Номер сетевого порта: целое от 1 до 65535.
 */
public final class NetworkPortValidator {

    private NetworkPortValidator() {
    }

    public static boolean validate(String port) {
        if (StringUtils.isBlank(port) || !StringUtils.isNumeric(port.trim()) || port.trim().length() > 5) {
            return false;
        }
        int value = Integer.parseInt(port.trim());
        return value >= 1 && value <= 65535;
    }
}
