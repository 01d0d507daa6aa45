package ru.vallera.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.semver.Version;

/**
 * Строковые помощники: склонение по числу, перенос и выравнивание строк для печати, проверки строк.
 */
public final class CSStringUtils {

    /** Префиксы пунктов вложенного списка в тексте (список изменений) */
    public static final String[] SUBLIST_PREFIX = {"- ", "* ", "• "};

    /** Выравнивание строк при переносе */
    public enum TextAlign {
        LEFT, CENTER, RIGHT
    }

    private CSStringUtils() {
    }

    /**
     * Форма слова для числа: 1 день, 2 дня, 5 дней; 11-14 - как 5. Дробное число - форма для 2 (1,5 дня).
     */
    public static String declension(Number number, String one, String two, String five) {
        if (number == null) {
            return five;
        }
        if (number instanceof BigDecimal && ((BigDecimal) number).stripTrailingZeros().scale() > 0
                || (number instanceof Double || number instanceof Float) && number.doubleValue() % 1 != 0) {
            return two;
        }
        long value = Math.abs(number.longValue());
        long lastTwo = value % 100;
        long last = value % 10;
        if (lastTwo >= 11 && lastTwo <= 14) {
            return five;
        }
        if (last == 1) {
            return one;
        }
        if (last >= 2 && last <= 4) {
            return two;
        }
        return five;
    }

    /**
     * Число со словом в нужной форме, подставленные в format: («%s», 5, «день», «дня», «дней») - «5 дней»
     */
    public static String declension(String format, Number number, String one, String two, String five) {
        String value = number instanceof BigDecimal ? BigDecimalConverter.toString((BigDecimal) number) : String.valueOf(number);
        return String.format(format, value + " " + declension(number, one, two, five));
    }

    /**
     * @return true, если коллекция содержит хотя бы одно из значений
     */
    @SafeVarargs
    public static <T> boolean containsAny(Collection<T> collection, T... values) {
        return collection != null && Arrays.stream(values).anyMatch(collection::contains);
    }

    /**
     * Удаляет из строки все вхождения каждой из подстрок
     */
    public static String replaceEachToEmpty(String text, String... searchList) {
        String[] empty = new String[searchList.length];
        Arrays.fill(empty, "");
        return StringUtils.replaceEach(text, searchList, empty);
    }

    /**
     * Разбивает текст на строки не длиннее width по словам (слово длиннее строки режется) и выравнивает их
     */
    public static List<String> wordWrap(String text, int width, TextAlign align) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        StringBuilder line = new StringBuilder();
        for (String word : StringUtils.split(text)) {
            while (word.length() > width) {
                if (line.length() > 0) {
                    result.add(line.toString());
                    line.setLength(0);
                }
                result.add(word.substring(0, width));
                word = word.substring(width);
            }
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                result.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            result.add(line.toString());
        }
        result.replaceAll(s -> align(s, width, align));
        return result;
    }

    private static String align(String line, int width, TextAlign align) {
        switch (align) {
            case CENTER:
                return StringUtils.center(line, width);
            case RIGHT:
                return StringUtils.leftPad(line, width);
            default:
                return line;
        }
    }

    /**
     * Строка по центру поля шириной width
     */
    public static String alignStringCenter(String text, int width) {
        return StringUtils.center(StringUtils.defaultString(text), width);
    }

    /**
     * Левая и правая части строки шириной width, между ними пробелы: («ИТОГО:», «10.00», 15) - «ИТОГО:     10.00»
     */
    public static String fill(String left, Object right, int width) {
        String rightText = String.valueOf(right);
        int spaces = Math.max(1, width - StringUtils.length(left) - rightText.length());
        return StringUtils.defaultString(left) + StringUtils.repeat(' ', spaces) + rightText;
    }

    /**
     * Строка, обрезанная до maxWidth знаков с многоточием в конце
     */
    public static String ellipsis(String text, int maxWidth) {
        return StringUtils.abbreviate(text, maxWidth);
    }

    /**
     * @return true, если строка - целое число, удовлетворяющее условию
     */
    public static boolean isInteger(String text, IntPredicate condition) {
        try {
            return condition.test(Integer.parseInt(StringUtils.trim(text)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Версия из строки или null, если строка не версия
     */
    public static Version toVersion(String text) {
        try {
            return Version.of(StringUtils.trim(text));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return true, если в строке нет управляющих символов, кроме перевода строки, возврата каретки и табуляции
     */
    public static boolean isPrintable(String text) {
        if (text == null) {
            return false;
        }
        return text.chars().allMatch(c -> c == '\n' || c == '\r' || c == '\t' || !Character.isISOControl(c));
    }

    /**
     * null, если значение удовлетворяет условию, иначе само значение
     */
    public static <T> T toNullIf(T value, Predicate<T> condition) {
        return value != null && condition.test(value) ? null : value;
    }
}
