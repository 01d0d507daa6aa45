package ru.vallera.pos.weight;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Весовой товар: единицы измерения веса и точность (шаг) ввода количества.
 */
public final class WeightUtils {

    /** Количество хранится в тысячных долях единицы */
    static final int QUANTITY_SCALE = 1000;
    private static final List<String> WEIGHT_MEASURES = Arrays.asList("кг", "г", "kg", "g", "килограмм", "грамм");

    private WeightUtils() {
    }

    /** Единица измерения - единица веса (кг, г) */
    public static boolean isWeight(String measure) {
        String value = StringUtils.removeEnd(StringUtils.trimToEmpty(measure).toLowerCase(), ".");
        return WEIGHT_MEASURES.contains(value);
    }

    /** Точность для показа: 0.001 - "0,001", 1.0 - "1" */
    public static String getPrecision(double precision) {
        return BigDecimal.valueOf(precision).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    /** Один шаг точности в тысячных долях единицы: 0.001 - 1, 0.1 - 100, 1 - 1000 */
    public static long getBaseWeight(double precision) {
        return Math.round(precision * QUANTITY_SCALE);
    }
}
