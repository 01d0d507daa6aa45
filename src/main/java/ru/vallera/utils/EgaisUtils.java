package ru.vallera.utils;

import java.math.BigInteger;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Правила ЕГАИС: акцизные марки (PDF417), коды вида продукции, срок сертификата УТМ
 */
public final class EgaisUtils {

    /** Марка старого образца: 68 знаков, цифры и латинские прописные */
    private static final Pattern OLD_EXCISE = Pattern.compile("^[0-9A-Z]{68}$");
    /** Марка нового образца: 150 знаков */
    private static final Pattern NEW_EXCISE = Pattern.compile("^[0-9A-Z]{150}$");
    /** Виды продукции без акцизных марок: пиво, пивные напитки, сидр, пуаре, медовуха */
    private static final Set<String> NON_EXCISE_VCODES = new HashSet<>(Arrays.asList("500", "510", "520", "261", "262", "263"));
    /** За сколько дней до окончания сертификата УТМ начинать предупреждать */
    private static final int CERTIFICATE_WARNING_DAYS = 30;

    private EgaisUtils() {
    }

    /**
     * @return true, если строка - акцизная марка (старого или нового образца)
     */
    public static boolean isExciseValid(String barcode) {
        return barcode != null && (OLD_EXCISE.matcher(barcode).matches() || NEW_EXCISE.matcher(barcode).matches());
    }

    /**
     * @return true, если это не акцизная марка
     */
    public static boolean nonExcise(String barcode) {
        return !isExciseValid(barcode);
    }

    /**
     * @return true для марки нового образца (150 знаков): алкокод из нее не извлекается
     */
    public static boolean isNewExcise(String barcode) {
        return barcode != null && NEW_EXCISE.matcher(barcode).matches();
    }

    /**
     * Алкокод из марки старого образца: знаки с 4-го по 19-й - число в 36-ричной системе, 19 цифр с ведущими нулями
     *
     * @return алкокод или null, если это не марка старого образца
     */
    public static String extractAlcoCodeFromExcise(String barcode) {
        if (barcode == null || !OLD_EXCISE.matcher(barcode).matches()) {
            return null;
        }
        return StringUtils.leftPad(new BigInteger(barcode.substring(3, 19), 36).toString(), 19, '0');
    }

    /**
     * @return true, если вид продукции маркируется акцизными марками (все, кроме пива и пивных напитков, сидра, пуаре, медовухи)
     */
    public static boolean isExciseVCode(String vCode) {
        return StringUtils.isNotBlank(vCode) && !NON_EXCISE_VCODES.contains(vCode.trim());
    }

    /**
     * @return true, если строка - код вида продукции ЕГАИС (три цифры)
     */
    public static boolean isVCodeValid(String vCode) {
        return vCode != null && vCode.trim().matches("^\\d{3}$");
    }

    /**
     * Статус срока сертификата УТМ: истек (или срок неизвестен) - FAIL, осталось меньше 30 дней - WARNING, иначе SUCCESS
     */
    public static StatusType getUtmTokenCertificateExpirationType(ZonedDateTime now, ZonedDateTime expiredOn) {
        if (expiredOn == null || !expiredOn.isAfter(now)) {
            return StatusType.FAIL;
        }
        return expiredOn.isBefore(now.plusDays(CERTIFICATE_WARNING_DAYS)) ? StatusType.WARNING : StatusType.SUCCESS;
    }
}
