package ru.vallera.pos.utils;

/**
 * Декодирование Base64 (обычный и URL-безопасный алфавиты; пробелы и переводы строк пропускаются).
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String value) {
        String text = value == null ? "" : value.replaceAll("\\s", "");
        return text.indexOf('-') >= 0 || text.indexOf('_') >= 0 ? java.util.Base64.getUrlDecoder().decode(text)
                : java.util.Base64.getDecoder().decode(text);
    }
}
