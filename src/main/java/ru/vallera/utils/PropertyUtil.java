package ru.vallera.utils;

import java.util.List;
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

    /**
     * Строки «ключ=значение», по одной паре в строке (например, вывод wmic «Version=1.0»). Ключи и значения
     * обрезаются, строки без «=» пропускаются, null дает пустой набор.
     */
    public static Properties parseProperties(List<String> lines) {
        Properties result = new Properties();
        if (lines == null) {
            return result;
        }
        for (String line : lines) {
            int index = line == null ? -1 : line.indexOf('=');
            if (index > 0) {
                result.setProperty(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        }
        return result;
    }
}
