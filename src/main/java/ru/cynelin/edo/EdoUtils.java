package ru.cynelin.edo;

import java.security.SecureRandom;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.PurchaseEntity;

/**
 * Сравнение и проверка кодов маркировки
 */
public final class EdoUtils {

    private static final String SERIAL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private EdoUtils() {
    }

    /**
     * @return true, если строка - распознанный код маркировки
     */
    public static boolean isValid(String barcode) {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(barcode);
        return parsed != null && parsed.isValid();
    }

    /**
     * Код идентификации (без кода проверки и разделителей) для сравнения кодов; null для null
     */
    public static String checkBarcode(String barcode) {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(barcode);
        return parsed == null ? null : parsed.getCheckString();
    }

    /**
     * Коды равны, если у них один код идентификации (хвост с кодом проверки не важен)
     */
    public static boolean equals(String first, String second) {
        return Objects.equals(checkBarcode(first), checkBarcode(second));
    }

    /**
     * Коды равны без учета разделителей GS
     */
    public static boolean equalsWithoutGS(String first, String second) {
        return Objects.equals(removeGS(first), removeGS(second));
    }

    /**
     * Коды равны без учета разделителей GS или, если хотя бы один из них без кода проверки, по коду идентификации
     */
    public static boolean equalsWithoutGSOrSimple(String first, String second) {
        if (equalsWithoutGS(first, second)) {
            return true;
        }
        boolean simple = StringUtils.equals(removeGS(first), checkBarcode(first)) || StringUtils.equals(removeGS(second), checkBarcode(second));
        return simple && first != null && second != null && equals(first, second);
    }

    /**
     * @return true, если код уже есть в одной из позиций чека
     */
    public static boolean isExciseExistsInPurchase(PurchaseEntity purchase, String barcode) {
        return purchase != null && barcode != null && purchase.getPositions().stream()
                .anyMatch(position -> position.getExciseBarcode() != null && equals(position.getExciseBarcode(), barcode));
    }

    /**
     * Случайный код блока сигарет для товара со штрихкодом ean и МРЦ price (рубли):
     * 01 + GTIN + 21 + серийный номер (7) + GS + 8005 + МРЦ в копейках (6 цифр) + GS + 93 + код проверки (4)
     */
    public static String randomBoxBarcode(String ean, double price) {
        String gtin = StringUtils.leftPad(ean, 14, '0');
        long kopecks = Math.round(price * 100);
        return "01" + gtin + "21" + randomString(7)
                + ParsedExciseBarcode.GS + "8005" + StringUtils.leftPad(String.valueOf(kopecks), 6, '0')
                + ParsedExciseBarcode.GS + "93" + randomString(4);
    }

    private static String randomString(int length) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(SERIAL_CHARS.charAt(RANDOM.nextInt(SERIAL_CHARS.length())));
        }
        return result.toString();
    }

    private static String removeGS(String barcode) {
        return barcode == null ? null : StringUtils.remove(barcode.trim(), ParsedExciseBarcode.GS);
    }
}
