package ru.vallera.utils;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Буфер обмена системы
 */
public final class SystemUtils {

    private static final Logger log = LoggerFactory.getLogger(SystemUtils.class);

    private SystemUtils() {
    }

    /**
     * Кладет строку в буфер обмена; без графической среды ничего не делает
     */
    public static void setClipboardString(String value) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(value), null);
        } catch (Exception e) {
            log.warn("Unable to set clipboard", e);
        }
    }

    /**
     * Строка из буфера обмена; null, если там не строка или нет графической среды
     */
    public static String getClipboardString() {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return null;
        }
    }
}
