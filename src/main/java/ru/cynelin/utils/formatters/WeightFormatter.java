package ru.cynelin.utils.formatters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Количество для показа: десятичная запятая, группы разрядов через пробел, затем единица измерения и
 * разделитель (например, знак умножения перед ценой).
 */
public class WeightFormatter {

    private final String delimiter;

    public WeightFormatter() {
        this("");
    }

    /**
     * @param delimiter текст после количества и единицы измерения
     */
    public WeightFormatter(String delimiter) {
        this.delimiter = delimiter;
    }

    /**
     * @param value       количество: Long - в тысячных долях (как количество позиции), прочие числа - в единицах
     * @param maxFraction наибольшее число знаков после запятой (лишние округляются)
     * @param minFraction наименьшее число знаков после запятой (недостающие дополняются нулями)
     * @param measure     единица измерения, дописывается после числа
     */
    public String format(Number value, int maxFraction, int minFraction, String measure) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setMaximumFractionDigits(maxFraction);
        format.setMinimumFractionDigits(Math.min(minFraction, maxFraction));
        format.setRoundingMode(RoundingMode.HALF_UP);
        BigDecimal number = value == null ? BigDecimal.ZERO
                : value instanceof Long ? BigDecimal.valueOf((Long) value, 3) : new BigDecimal(value.toString());
        return format.format(number) + measure + delimiter;
    }
}
