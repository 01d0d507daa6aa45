package ru.vallera.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

import org.apache.commons.lang3.StringUtils;

/**
 * Даты ЕГАИС, вводимые пользователем: дд.мм.гггг
 */
public final class EgaisDateConverter {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd.MM.uuuu")
            .withResolverStyle(ResolverStyle.STRICT);

    private EgaisDateConverter() {
    }

    public static boolean isEgaisDate(String value) {
        return fromString(value) != null;
    }

    /**
     * @return дата или null, если строка пустая или не дата
     */
    public static LocalDate fromString(String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            return LocalDate.parse(value.trim(), FORMATTER);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Дата в виде дд.мм.гггг; null - пустая строка */
    public static String toString(LocalDate date) {
        return date == null ? "" : date.format(FORMATTER);
    }
}
