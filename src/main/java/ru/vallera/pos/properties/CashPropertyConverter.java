package ru.vallera.pos.properties;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Конвертирование из типов данных в String и в сторону
 * 
*/
public class CashPropertyConverter {

    private static final Logger LOG = LoggerFactory.getLogger(CashPropertyConverter.class);
    /**
     * Stored text is year.month.day, then hours, minutes and seconds separated by dashes, then
     * milliseconds. Changing the mask makes dates already stored unreadable, and they then read
     * back as null.
     */
    private static final String DATETIME_MASK = "yyyy.MM.dd HH-mm-ss.SSS";
    /**
     * One formatter shared by every caller. It keeps SimpleDateFormat's lenient parsing and the
     * default time zone.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_MASK);

    /**
     * Конвертация из типа String в Integer
     *
     * @param value Значение в String
     * @return
     */
    public static Integer stringToInt(String value) {
        if (value != null) {
            try {
                // Values outside the int range fail here and give null.
                return Integer.valueOf(value);
            } catch (Exception ex) {
                LOG.error("Cannot parse '" + value + "' to Integer", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Конвертация из типа String в Long
     *
     * @param value Значение в String
     * @return
     */
    public static Long stringToLong(String value) {
        if (value != null) {
            try {
                return Long.valueOf(value);
            } catch (Exception ex) {
                LOG.error("Cannot parse '" + value + "' to Long", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Конвертация из типа String в Boolean
     *
     * @param value Значение в String
     * @return
     */
    public static Boolean stringToBoolean(String value) {
        if (value != null) {
            try {
                // Never throws. Any text other than "true" in any letter case gives false.
                return Boolean.valueOf(value);
            } catch (Exception ex) {
                LOG.error("Cannot parse '" + value + "' to Boolean", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Конвертация из типа String в Date
     *
     * @param value Значение в String
     * @return
     */
    public static Date stringToDate(String value) {
        if (value != null) {
            try {
                // Parse failures are logged and give null instead of an exception.
                synchronized (sdf) {
                    return sdf.parse(value);
                }
            } catch (Exception ex) {
                LOG.error("Cannot parse '" + value + "' to Date", ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Конвертация из типа Date в String
     *
     * @param value Значение в Date
     * @return
     */
    public static String dateToString(Date value) {
        if (value != null) {
            try {
                synchronized (sdf) {
                    return sdf.format(value);
                }
            } catch (Exception ex) {
                LOG.error("Cannot format '" + value + "' to String", ex);
                return null;
            }
        } else {
            return null;
        }
    }
}
