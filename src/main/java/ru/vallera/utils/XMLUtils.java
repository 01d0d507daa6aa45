package ru.vallera.utils;

/**
 * Помощники для текста XML
 */
public final class XMLUtils {

    private static final char BOM = '\uFEFF';

    private XMLUtils() {
    }

    /**
     * Текст без метки порядка байтов (BOM) в начале; null остается null
     */
    public static String removeBOM(String xml) {
        return xml != null && !xml.isEmpty() && xml.charAt(0) == BOM ? xml.substring(1) : xml;
    }
}
