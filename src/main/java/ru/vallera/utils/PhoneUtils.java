package ru.vallera.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Российские номера телефонов: проверка, приведение к +7XXXXXXXXXX и показ как +7 (XXX) XXX-XX-XX.
 * Номер - 11 цифр, начинающихся с 7 или 8, или 10 цифр, начинающихся с 9; скобки, пробелы и дефисы не важны.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * Десять цифр номера без кода страны или null, если это не номер телефона
     */
    public static String extractPhoneNumberWithoutPrefix(String phone) {
        if (phone == null || !phone.trim().matches("^\\+?[0-9()\\-\\s]+$")) {
            return null;
        }
        String digits = StringUtils.getDigits(phone);
        if (digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8"))) {
            return digits.substring(1);
        }
        if (digits.length() == 10 && digits.startsWith("9")) {
            return digits;
        }
        return null;
    }

    public static boolean validate(String phone) {
        return extractPhoneNumberWithoutPrefix(phone) != null;
    }

    /** Пусто или номер телефона */
    public static boolean validateEmpty(String phone) {
        return StringUtils.isBlank(phone) || validate(phone);
    }

    /**
     * Номер в виде +7XXXXXXXXXX или null, если это не номер телефона
     */
    public static String extractPhoneNumber(String phone) {
        String number = extractPhoneNumberWithoutPrefix(phone);
        return number == null ? null : "+7" + number;
    }

    /**
     * Номер в виде +7XXXXXXXXXX; не номер телефона возвращается как есть
     */
    public static String formatPhone(String phone) {
        return validate(phone) ? extractPhoneNumber(phone) : phone;
    }

    /**
     * Номер для показа: +7 (XXX) XXX-XX-XX; не номер телефона возвращается как есть
     */
    public static String displayPhone(String phone) {
        String number = extractPhoneNumberWithoutPrefix(phone);
        if (number == null) {
            return phone;
        }
        return String.format("+7 (%s) %s-%s-%s", number.substring(0, 3), number.substring(3, 6), number.substring(6, 8), number.substring(8));
    }

    /**
     * Набираемый номер (только цифры, начало +7/7/8/9) показывается по маске +7 (XXX) XXX-XX-XX
     * по мере ввода; остальное возвращается как есть.
     */
    public static String displayPartialPhoneIfMatches(String value) {
        if (value == null || !value.matches("^\\+?[0-9]+$")) {
            return value;
        }
        String digits = StringUtils.getDigits(value);
        if (digits.startsWith("7") || digits.startsWith("8")) {
            digits = digits.substring(1);
        } else if (!digits.startsWith("9")) {
            return value;
        }
        if (digits.length() > 10) {
            return value;
        }
        StringBuilder result = new StringBuilder("+7");
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) {
                result.append(" (");
            } else if (i == 3) {
                result.append(") ");
            } else if (i == 6 || i == 8) {
                result.append('-');
            }
            result.append(digits.charAt(i));
        }
        return result.toString();
    }
}
