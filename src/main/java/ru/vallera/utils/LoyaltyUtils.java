package ru.vallera.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Номера карт лояльности: отсканированные карты имеют префикс PP- или PK-, введенные вручную - только цифры,
 * начиная с 0 (номер телефона с 0 не начинается)
 */
public final class LoyaltyUtils {

    private static final Pattern CARD = Pattern.compile("^(?i)((PP-|PK-)[0-9]{1,12}|0[0-9]{0,11})$");
    private static final Pattern SCANNED_CARD = Pattern.compile("^(?i)(PP-|PK-)[0-9A-Z]+$");

    private LoyaltyUtils() {
    }

    /** Номер карты: до 12 цифр с префиксом PP- или PK- либо до 12 цифр, начиная с 0 */
    public static boolean validate(String card) {
        return card != null && CARD.matcher(card.trim()).matches();
    }

    /** Отсканированный код карты (с префиксом PP- или PK-) */
    public static boolean isScannedCard(String code) {
        return code != null && SCANNED_CARD.matcher(code.trim()).matches();
    }

    /** Номер без префикса PP- / PK- для показа */
    public static String removePrefix(String card) {
        if (card == null) {
            return null;
        }
        return StringUtils.startsWithAny(card.toUpperCase(), "PP-", "PK-") ? card.substring(3) : card;
    }
}
