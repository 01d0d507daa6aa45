package ru.cynelin.edo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Код групповой упаковки из документа ЭДО: 02 + GTIN вложенного товара (14 цифр) + 37 + количество единиц
 * (между группами может стоять разделитель GS).
 */
public class EdoPackageBarcode {

    private static final Pattern PACKAGE_PATTERN = Pattern.compile("^02(\\d{14})\\u001d?37(\\d{1,8})$");

    private final String barcode;
    private final String gtin;
    private final Integer amount;
    private EdoWayBillError error;

    private EdoPackageBarcode(String barcode, String gtin, Integer amount) {
        this.barcode = barcode;
        this.gtin = gtin;
        this.amount = amount;
    }

    /**
     * @return упаковка или null, если строка не является кодом групповой упаковки
     */
    public static EdoPackageBarcode of(String barcode) {
        if (barcode == null) {
            return null;
        }
        Matcher matcher = PACKAGE_PATTERN.matcher(barcode.trim());
        if (!matcher.matches()) {
            return null;
        }
        return new EdoPackageBarcode(barcode, matcher.group(1), Integer.valueOf(matcher.group(2)));
    }

    public static boolean isValid(String barcode) {
        return of(barcode) != null;
    }

    public String getBarcode() {
        return barcode;
    }

    /** GTIN товара в упаковке */
    public String getGtin() {
        return gtin;
    }

    /** Количество единиц товара в упаковке */
    public Integer getAmount() {
        return amount;
    }

    public EdoWayBillError getError() {
        return error;
    }

    public EdoPackageBarcode setError(EdoWayBillError error) {
        this.error = error;
        return this;
    }

    /**
     * @return true, если отсканированный код маркировки - код товара этой упаковки (совпадает GTIN)
     */
    public boolean isMarkCodeFromPackage(ParsedExciseBarcode markCode) {
        return markCode != null && gtin.equals(markCode.getProductCode());
    }

    /**
     * @return true, если код маркировки строкой - код товара этой упаковки
     */
    public boolean isMarkCodeFromPackage(String markCode) {
        return isMarkCodeFromPackage(ParsedExciseBarcode.of(markCode));
    }
}
