package ru.cynelin.utils.formatters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Сумма в рублях для показа: "1 234,50" (два знака после запятой, группы разрядов через пробел).
 */
public class PriceFormatter {

    protected DecimalFormat createFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /** Сумма в рублях */
    public String format(double rubles) {
        return createFormat().format(BigDecimal.valueOf(rubles));
    }

    /** Сумма в копейках */
    public String format(long kopecks) {
        return createFormat().format(BigDecimal.valueOf(kopecks, 2));
    }
}
