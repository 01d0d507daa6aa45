package ru.vallera.viki.lang;

import java.util.IllegalFormatException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Строки интерфейса кассы. Берутся из бандла res-viki (res-viki.properties в ресурсах кассы, по образцу
 * бандлов res-* из CoreResBundle). Значения с аргументами записаны в формате String.format (%s).
 * Ключ, которого нет в бандле, возвращается как есть.
 */
public final class VikiLang {

    private static final Logger LOG = LoggerFactory.getLogger(VikiLang.class);

    public static final String BUNDLE_NAME = "res-viki";

    private static final ResourceBundle bundle = loadBundle();

    private VikiLang() {
    }

    private static ResourceBundle loadBundle() {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException e) {
            LOG.error("Language bundle {} is not found", BUNDLE_NAME);
            return null;
        }
    }

    /**
     * Строка по ключу, с подставленными аргументами (если они есть)
     * @param key ключ строки
     * @param args аргументы для String.format
     * @return строка из бандла или сам ключ, если строки нет
     */
    public static String getString(String key, Object... args) {
        if (key == null) {
            return null;
        }
        if (bundle == null || !bundle.containsKey(key)) {
            return key;
        }
        String value = bundle.getString(key);
        if (args == null || args.length == 0) {
            return value;
        }
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            LOG.warn("Wrong format of string {}", key, e);
            return value;
        }
    }
}
