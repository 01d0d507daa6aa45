package ru.vallera.viki.lang;

/**
 * Короткая запись для VikiLang.getString
 */
public final class V {

    private V() {
    }

    public static String L(String key, Object... args) {
        return VikiLang.getString(key, args);
    }
}
