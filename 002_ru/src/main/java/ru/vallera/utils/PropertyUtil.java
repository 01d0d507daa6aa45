package ru.vallera.utils;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Разбор строк вида «ключ=значение» с разделителем
 */
public final class PropertyUtil {

    private PropertyUtil() {
    }

    /**
     * «CN=123, O=Org» с разделителем «,» дает CN=123 и O=Org. Ключи и значения обрезаются, части без «=» пропускаются,
     * null дает пустой набор.
     */
    public static Properties parseProperties(String text, String separator) {
        Properties result = new Properties();
        if (text == null) {
            return result;
        }
        for (String part : StringUtils.splitByWholeSeparator(text, separator)) {
            int index = part.indexOf('=');
            if (index > 0) {
                result.setProperty(part.substring(0, index).trim(), part.substring(index + 1).trim());
            }
        }
        return result;
    }
}
