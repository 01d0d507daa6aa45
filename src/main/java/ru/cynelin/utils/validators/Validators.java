package ru.cynelin.utils.validators;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.function.Predicate;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.utils.barcodes.BarcodeUtils;

/**
 * Проверки вводимого текста. Проверки "...Validator" годятся для набора с клавиатуры: пустой текст они
 * пропускают (кроме longNonEmptyRangeValidator), чтобы можно было стереть поле и набрать значение заново.
 */
public final class Validators {

    /** Дата дд.мм.гггг без подгонки несуществующих дат (30.02 - ошибка) */
    private static final DateTimeFormatter STRICT_DATE = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);

    private Validators() {
    }

    /** Целое число от min до max (пустой текст допустим) */
    public static Predicate<String> longRangeValidator(long min, long max) {
        return s -> StringUtils.isEmpty(s) || inRange(s, min, max);
    }

    /** Непустое целое число от min до max */
    public static Predicate<String> longNonEmptyRangeValidator(long min, long max) {
        return s -> StringUtils.isNotEmpty(s) && inRange(s, min, max);
    }

    private static boolean inRange(String s, long min, long max) {
        try {
            long value = Long.parseLong(s.trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Число от min до max, не больше scale знаков после запятой (разделитель - запятая или точка; пустой текст и
     * незаконченное число вида "12," допустимы).
     */
    public static Predicate<String> doubleRangeValidator(double min, double max, int scale) {
        return s -> {
            if (StringUtils.isEmpty(s)) {
                return true;
            }
            String text = s.trim().replace(',', '.');
            int dot = text.indexOf('.');
            if (dot >= 0 && text.length() - dot - 1 > scale) {
                return false;
            }
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
            try {
                BigDecimal value = new BigDecimal(text);
                return value.compareTo(BigDecimal.valueOf(min)) >= 0 && value.compareTo(BigDecimal.valueOf(max)) <= 0;
            } catch (NumberFormatException e) {
                return false;
            }
        };
    }

    /** Только цифры, не длиннее length */
    public static Predicate<String> numericStringLengthValidator(int length) {
        return s -> StringUtils.isEmpty(s) || StringUtils.isNumeric(s) && s.length() <= length;
    }

    /** Не длиннее length */
    public static Predicate<String> stringLengthValidator(int length) {
        return s -> StringUtils.length(s) <= length;
    }

    /** Ровно length символов */
    public static Predicate<String> stringLengthExactValidator(int length) {
        return s -> StringUtils.length(s) == length;
    }

    /** Существующая дата вида дд.мм.гггг */
    public static Predicate<String> isValidDate() {
        return s -> {
            if (StringUtils.isBlank(s)) {
                return false;
            }
            try {
                LocalDate.parse(s.trim(), STRICT_DATE);
                return true;
            } catch (DateTimeParseException e) {
                return false;
            }
        };
    }

    /** Текст целиком соответствует регулярному выражению */
    public static boolean patternValidator(String s, String regex) {
        try {
            return s != null && s.matches(regex);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /** КПП: 9 символов - 4 цифры, 2 цифры или заглавные латинские буквы, 3 цифры */
    public static boolean kpp(String kpp) {
        return kpp != null && kpp.matches("\\d{4}[\\dA-Z]{2}\\d{3}");
    }

    public static boolean isEAN13correct(String barcode) {
        return isGtinCorrect(barcode, 13);
    }

    public static boolean isEAN8correct(String barcode) {
        return isGtinCorrect(barcode, 8);
    }

    public static boolean isUPC12correct(String barcode) {
        return isGtinCorrect(barcode, 12);
    }

    /** Штрихкод GTIN нужной длины с верной контрольной цифрой */
    private static boolean isGtinCorrect(String barcode, int length) {
        return barcode != null && barcode.length() == length && BarcodeUtils.isProductBarcode(barcode);
    }
}
