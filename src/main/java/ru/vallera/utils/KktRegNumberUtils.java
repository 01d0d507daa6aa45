package ru.vallera.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * Регистрационный номер ККТ (16 цифр): порядковый номер ККТ у пользователя (10 цифр) и проверочное число (6 цифр) -
 * CRC16-CCITT от строки «порядковый номер (10 цифр) + ИНН (12 цифр) + заводской номер (20 цифр)»,
 * все части дополнены нулями слева.
 */
public final class KktRegNumberUtils {

    private KktRegNumberUtils() {
    }

    public static String generateRegNumber(String cashNumber, String inn, String factoryNumber) {
        String number = StringUtils.leftPad(StringUtils.trimToEmpty(cashNumber), 10, '0');
        String source = number
                + StringUtils.leftPad(StringUtils.trimToEmpty(inn), 12, '0')
                + StringUtils.leftPad(StringUtils.trimToEmpty(factoryNumber), 20, '0');
        return number + StringUtils.leftPad(String.valueOf(crc16ccitt(source.getBytes(StandardCharsets.US_ASCII))), 6, '0');
    }

    /**
     * Номер группами по 4 цифры: «0000 0123 4567 8901»
     */
    public static String formatRegNumber(String regNumber) {
        if (regNumber == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < regNumber.length(); i += 4) {
            if (i > 0) {
                result.append(' ');
            }
            result.append(regNumber, i, Math.min(regNumber.length(), i + 4));
        }
        return result.toString();
    }

    /** CRC16-CCITT: полином 0x1021, начальное значение 0xFFFF */
    private static int crc16ccitt(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
