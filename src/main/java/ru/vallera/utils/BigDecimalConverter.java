package ru.vallera.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.commons.lang3.StringUtils;

/**
 * Перевод денег и количеств между целыми (копейки, граммы/миллилитры) и BigDecimal, и в текст.
 * Деньги хранятся в копейках (2 знака), количество - в тысячных (3 знака).
 * В тексте дробная часть отделяется точкой, тысячи (если нужно) - пробелом; при разборе годятся и точка, и запятая.
 */
public final class BigDecimalConverter {

    public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private static final int PRICE_SCALE = 2;
    private static final int QUANTITY_SCALE = 3;

    private BigDecimalConverter() {
    }

    public static int getPriceScale() {
        return PRICE_SCALE;
    }

    public static int getQuantityScale() {
        return QUANTITY_SCALE;
    }

    /** Копейки в рубли */
    public static BigDecimal convertMoney(long value) {
        return BigDecimal.valueOf(value, PRICE_SCALE);
    }

    /** Рубли в копейки, с округлением до копейки */
    public static long convertMoney(BigDecimal value) {
        return value.movePointRight(PRICE_SCALE).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Тысячные в единицы */
    public static BigDecimal convertQuantity(long value) {
        return BigDecimal.valueOf(value, QUANTITY_SCALE);
    }

    /** Единицы в тысячные, с округлением */
    public static long convertQuantity(BigDecimal value) {
        return value.movePointRight(QUANTITY_SCALE).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Копейки в текст рублей с двумя знаками: 12345 - "123.45" */
    public static String convertMoneyToText(long value) {
        return convertMoney(value).toPlainString();
    }

    /** Дробное число в целое со сдвигом на scale знаков: (1.5, 3) - 1500 */
    public static long convertDoubleToLong(double value, int scale) {
        return BigDecimal.valueOf(value).movePointRight(scale).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Целое в дробное со сдвигом на scale знаков: (1500, 3) - 1.5 */
    public static double convertLongToDouble(long value, int scale) {
        return BigDecimal.valueOf(value, scale).doubleValue();
    }

    /**
     * Разбор числа, введенного пользователем: пробелы убираются, запятая считается точкой; пустое поле - 0
     *
     * @throws NumberFormatException если это не число
     */
    public static BigDecimal fromString(String value) {
        return StringUtils.isBlank(value) ? BigDecimal.ZERO : new BigDecimal(StringUtils.deleteWhitespace(value).replace(',', '.'));
    }

    /**
     * @return число или defaultValue, если строка пустая или не число
     */
    public static BigDecimal fromString(String value, BigDecimal defaultValue) {
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        try {
            return fromString(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Число без лишних нулей в дробной части: 1.500 - "1.5"; null - пустая строка */
    public static String toString(BigDecimal value) {
        return value == null ? "" : value.stripTrailingZeros().toPlainString();
    }

    /** То же для Double: null - пустая строка */
    public static String toString(Double value) {
        return value == null ? "" : toString(BigDecimal.valueOf(value));
    }

    /** Число с scale знаками после точки, с округлением */
    public static String toString(BigDecimal value, int scale) {
        return value == null ? "" : value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String toString(double value, int scale) {
        return toString(BigDecimal.valueOf(value), scale);
    }

    /** Целое со сдвигом на scale знаков: (12345, 2) - "123.45" */
    public static String toString(long value, int scale) {
        return BigDecimal.valueOf(value, scale).toPlainString();
    }

    /**
     * Число с scale знаками после точки
     *
     * @param grouping разделять тысячи пробелом
     */
    public static String toString(BigDecimal value, int scale, boolean grouping) {
        return toString(value, scale, scale, grouping);
    }

    /**
     * Число с не менее чем minFraction и не более чем maxFraction знаками после точки (с округлением).
     * Если maxFraction меньше minFraction, знаков maxFraction.
     *
     * @param grouping разделять тысячи пробелом
     */
    public static String toString(BigDecimal value, int minFraction, int maxFraction, boolean grouping) {
        if (value == null) {
            return "";
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');
        symbols.setMinusSign('-');
        DecimalFormat format = new DecimalFormat("0", symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(grouping);
        format.setGroupingSize(3);
        format.setMinimumFractionDigits(minFraction);
        format.setMaximumFractionDigits(maxFraction);
        return format.format(value);
    }

    /** Целое со сдвигом на scale знаков, от minFraction до maxFraction знаков после точки: (1500, 3, 1, 3) - "1.5" */
    public static String toString(long value, int scale, int minFraction, int maxFraction) {
        return toString(BigDecimal.valueOf(value, scale), minFraction, maxFraction, false);
    }

    /** Сумма в рублях для показа: два знака, тысячи через пробел */
    public static String formatSum(BigDecimal value) {
        return toString(value, PRICE_SCALE, true);
    }

    /** Сумма в копейках для показа: 123050 - "1 230.50" */
    public static String formatSum(long value) {
        return formatSum(convertMoney(value));
    }

    /** Копейки в текст для поля ввода суммы: 150000 - "1500.00" */
    public static String toCurrency(long value) {
        return toString(value, PRICE_SCALE);
    }

    /** Рубли в текст для показа суммы: 1500 - "1500.00"; null - пустая строка */
    public static String toCurrency(BigDecimal value) {
        return toString(value, PRICE_SCALE);
    }
}
