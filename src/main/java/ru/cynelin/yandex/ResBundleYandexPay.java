package ru.cynelin.yandex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Тексты модуля Яндекс Пэй (ресурс ru/cynelin/yandex/yandex_pay*.properties).
 */
public final class ResBundleYandexPay {

    private static final String BUNDLE = "ru.cynelin.yandex.yandex_pay";

    private ResBundleYandexPay() {
    }

    /** Текст по ключу; без ресурса - сам ключ */
    public static String getString(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
