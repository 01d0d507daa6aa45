package ru.cynelin.utils.formatters;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Цена, набранная как текст: "123", "123,4" или "123.45" (не больше двух знаков после запятой).
 */
public class ExactPriceFormatter extends PriceFormatter {

    private static final java.util.regex.Pattern PRICE = java.util.regex.Pattern.compile("^\\d{1,10}([.,]\\d{1,2})?$");

    /**
     * @return цена в копейках или null, если текст - не цена
     */
    public Long parse(String text) {
        String value = StringUtils.deleteWhitespace(text);
        if (value == null || !PRICE.matcher(value).matches()) {
            return null;
        }
        return new BigDecimal(value.replace(',', '.')).movePointRight(2).longValueExact();
    }
}
