package ru.cynelin.utils.validators;

import org.apache.commons.lang3.StringUtils;

/**
 * Проверка IPv4-адреса вида 192.168.0.1.
 */
public final class IpValidator {

    private static final java.util.regex.Pattern IP = java.util.regex.Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IpValidator() {
    }

    /** Пустой адрес допустим (поле можно не заполнять) */
    public static boolean validate(String ip) {
        return StringUtils.isBlank(ip) || validateNotBlank(ip);
    }

    public static boolean validateNotBlank(String ip) {
        return ip != null && IP.matcher(ip.trim()).matches();
    }
}
