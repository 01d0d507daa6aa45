package ru.cynelin.utils.time;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Переводы между java.util.Date, java.time и XMLGregorianCalendar в системном поясе. null переводится в null.
 */
public final class DateConverters {

    private static final DatatypeFactory DATATYPE_FACTORY;

    static {
        try {
            DATATYPE_FACTORY = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private DateConverters() {
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    public static Date toDate(LocalDateTime dateTime) {
        return dateTime == null ? null : Date.from(dateTime.atZone(zone()).toInstant());
    }

    public static Date toDate(LocalDate date) {
        return date == null ? null : Date.from(date.atStartOfDay(zone()).toInstant());
    }

    /** Время сегодняшнего дня. */
    public static Date toDate(LocalTime time) {
        return time == null ? null : toDate(Now.localDate().atTime(time));
    }

    public static Date toDate(ZonedDateTime dateTime) {
        return dateTime == null ? null : Date.from(dateTime.toInstant());
    }

    public static LocalDateTime toLocalDateTime(Date date) {
        return date == null ? null : LocalDateTime.ofInstant(toInstant(date), zone());
    }

    /** Миллисекунды от начала эпохи. */
    public static LocalDateTime toLocalDateTime(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zone());
    }

    public static LocalDateTime toLocalDateTime(XMLGregorianCalendar calendar) {
        return calendar == null ? null : calendar.toGregorianCalendar().toZonedDateTime()
                .withZoneSameInstant(zone()).toLocalDateTime();
    }

    public static LocalDate toLocalDate(Date date) {
        return date == null ? null : toLocalDateTime(date).toLocalDate();
    }

    public static LocalDate toLocalDate(XMLGregorianCalendar calendar) {
        return calendar == null ? null : LocalDate.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    public static ZonedDateTime toZonedDateTime(Date date) {
        return date == null ? null : ZonedDateTime.ofInstant(toInstant(date), zone());
    }

    /** Дата и время без пояса. */
    public static XMLGregorianCalendar toXMLGregorianCalendar(LocalDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        XMLGregorianCalendar result = DATATYPE_FACTORY.newXMLGregorianCalendar(GregorianCalendar.from(dateTime.atZone(zone())));
        result.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
        return result;
    }

    /** Только дата, без времени и пояса. */
    public static XMLGregorianCalendar toXMLGregorianCalendar(LocalDate date) {
        return date == null ? null : DATATYPE_FACTORY.newXMLGregorianCalendarDate(date.getYear(), date.getMonthValue(),
                date.getDayOfMonth(), DatatypeConstants.FIELD_UNDEFINED);
    }

    // java.sql.Date не поддерживает toInstant()
    private static Instant toInstant(Date date) {
        return Instant.ofEpochMilli(date.getTime());
    }
}
