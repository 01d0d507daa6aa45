package ru.vallera.pos.check;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.commons.lang3.StringUtils;

/**
 * Переводы денег и количеств между целыми значениями в базе (копейки, тысячные доли) и
 * BigDecimal (рубли, единицы), а также их строковое представление (десятичная точка).
 */
public final class BigDecimalConverter {

    public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    /** знаков после запятой у денег */
    private static final int PRICE_SCALE = 2;
    /** знаков после запятой у количества */
    private static final int QUANTITY_SCALE = 3;

    private BigDecimalConverter() {
    }

    public static int getPriceScale() {
        return PRICE_SCALE;
    }

    public static int getQuantityScale() {
        return QUANTITY_SCALE;
    }

    /**
     * @return сумма в рублях для суммы в копейках
     */
    public static BigDecimal convertMoney(long value) {
        return BigDecimal.valueOf(value, PRICE_SCALE);
    }

    /**
     * @return сумма в рублях или null для null
     */
    public static BigDecimal convertMoney(Long value) {
        return value == null ? null : convertMoney(value.longValue());
    }

    /**
     * @return сумма в копейках, округлённая до копейки (половина - вверх); 0 для null
     */
    public static long convertMoney(BigDecimal value) {
        return value == null ? 0L : value.setScale(PRICE_SCALE, RoundingMode.HALF_UP).unscaledValue().longValue();
    }

    /**
     * @return значение с двумя знаками после запятой
     */
    public static BigDecimal convertMoney(double value) {
        return BigDecimal.valueOf(value).setScale(PRICE_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * @return значение с двумя знаками после запятой или null для null
     */
    public static BigDecimal convertMoney(Float value) {
        return value == null ? null : new BigDecimal(value.toString()).setScale(PRICE_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * @return сумма в копейках строкой в рублях, например 12345 -> "123.45"
     */
    public static String convertMoneyToText(long value) {
        return convertMoney(value).toPlainString();
    }

    /**
     * @return количество в единицах для количества в тысячных долях
     */
    public static BigDecimal convertQuantity(long value) {
        return BigDecimal.valueOf(value, QUANTITY_SCALE);
    }

    public static BigDecimal convertQuantity(Long value) {
        return value == null ? null : convertQuantity(value.longValue());
    }

    /**
     * @return количество в тысячных долях (половина - вверх); 0 для null
     */
    public static long convertQuantity(BigDecimal value) {
        return value == null ? 0L : value.setScale(QUANTITY_SCALE, RoundingMode.HALF_UP).unscaledValue().longValue();
    }

    /**
     * @return значение value, хранимое с scale знаками после запятой, как double
     */
    public static double convertLongToDouble(long value, int scale) {
        return BigDecimal.valueOf(value, scale).doubleValue();
    }

    /**
     * @return value, умноженное на 10^scale и округлённое (половина - вверх)
     */
    public static long convertDoubleToLong(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).unscaledValue().longValue();
    }

    /**
     * Сумма в копейках строкой в рублях с двумя знаками, например 2565200 -> "25652.00".
     */
    public static String formatSum(long value) {
        return convertMoney(value).toPlainString();
    }

    public static String formatSum(Long value) {
        return formatSum(value == null ? 0L : value.longValue());
    }

    public static String formatSum(BigDecimal value) {
        return (value == null ? BigDecimal.ZERO : value).setScale(PRICE_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * @return сумма в копейках строкой в рублях или пустая строка для null
     */
    public static String toCurrency(Long value) {
        return value == null ? "" : formatSum(value.longValue());
    }

    /**
     * @return число без лишних нулей в дробной части или пустая строка для null
     */
    public static String toString(BigDecimal value) {
        if (value == null) {
            return "";
        }
        BigDecimal stripped = value.stripTrailingZeros();
        return (stripped.scale() < 0 ? stripped.setScale(0) : stripped).toPlainString();
    }

    public static String toString(double value) {
        return toString(BigDecimal.valueOf(value));
    }

    /**
     * @return value, округлённое до scale знаков после запятой
     */
    public static String toString(BigDecimal value, int scale) {
        return value == null ? "" : value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * @return value, хранимое с scale знаками после запятой, строкой, например (4250, 2) -> "42.50"
     */
    public static String toString(long value, int scale) {
        return BigDecimal.valueOf(value, scale).toPlainString();
    }

    public static String toString(double value, int scale) {
        return toString(BigDecimal.valueOf(value), scale);
    }

    /**
     * @return value, хранимое с scale знаками после запятой, строкой с числом дробных знаков от
     * minFraction до maxFraction
     */
    public static String toString(long value, int scale, int minFraction, int maxFraction) {
        return format(BigDecimal.valueOf(value, scale), minFraction, maxFraction, false);
    }

    /**
     * @return value строкой; дробных знаков - от меньшего из чисел до большего, с разделением
     * разрядов пробелом, если grouping
     */
    public static String toString(BigDecimal value, int fraction1, int fraction2, boolean grouping) {
        return value == null ? "" : format(value, Math.min(fraction1, fraction2), Math.max(fraction1, fraction2), grouping);
    }

    /**
     * @return число из строки (запятая допускается как десятичный разделитель)
     * @throws NumberFormatException если строка не число
     */
    public static BigDecimal fromString(String value) {
        return new BigDecimal(StringUtils.deleteWhitespace(value).replace(',', '.'));
    }

    /**
     * @return число из строки или defaultValue, если строка пуста или не число
     */
    public static BigDecimal fromString(String value, BigDecimal defaultValue) {
        try {
            return StringUtils.isBlank(value) ? defaultValue : fromString(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String format(BigDecimal value, int minFraction, int maxFraction, boolean grouping) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("0", symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMinimumFractionDigits(minFraction);
        format.setMaximumFractionDigits(maxFraction);
        format.setGroupingUsed(grouping);
        format.setGroupingSize(3);
        return format.format(value);
    }
}
