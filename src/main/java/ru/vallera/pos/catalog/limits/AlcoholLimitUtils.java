package ru.vallera.pos.catalog.limits;

import java.time.LocalDateTime;

import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;

/**
 * Тексты об ограничениях продажи алкоголя.
 */
public final class AlcoholLimitUtils {

    private AlcoholLimitUtils() {
    }

    /** "Продажа алкоголя запрещена с 23:00 до 08:00" (без времени - просто "Продажа алкоголя запрещена") */
    public static String constructDeniedDescription(AlcoholLimitEntity limit) {
        LocalDateTime from = DateConverters.toLocalDateTime(limit.getTimeFrom());
        LocalDateTime to = DateConverters.toLocalDateTime(limit.getTimeTo());
        StringBuilder sb = new StringBuilder("Продажа алкоголя запрещена");
        if (from != null && to != null) {
            sb.append(" с ").append(from.format(Pattern.HHmm_colon.formatter())).append(" до ").append(to.format(Pattern.HHmm_colon.formatter()));
        }
        return sb.toString();
    }
}
