package ru.cynelin.start.server.update;

import java.util.Locale;

/**
 * Helpers for showing update data to the user.
 */
public final class UpdateUtils {

    private static final String[] UNITS = {"Б", "КБ", "МБ", "ГБ", "ТБ"};

    private UpdateUtils() {
    }

    /**
     * Size in bytes as text with a binary unit and one decimal, e.g. 512 gives "512 Б" and 1536
     * gives "1,5 КБ". Negative sizes are shown as 0.
     */
    public static String getReadableSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + " " + UNITS[0];
        }
        int unit = Math.min(UNITS.length - 1, (63 - Long.numberOfLeadingZeros(size)) / 10);
        return String.format(new Locale("ru"), "%.1f %s", size / Math.pow(1024, unit), UNITS[unit]);
    }
}
