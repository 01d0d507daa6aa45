package ru.cynelin.utils.validators;

/**
 * Проверка текста регулярным выражением (текст должен соответствовать ему целиком).
 */
public final class RegExpValidator {

    private final java.util.regex.Pattern pattern;

    private RegExpValidator(String regex) {
        this.pattern = java.util.regex.Pattern.compile(regex);
    }

    public static RegExpValidator of(String regex) {
        return new RegExpValidator(regex);
    }

    public boolean valid(String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
