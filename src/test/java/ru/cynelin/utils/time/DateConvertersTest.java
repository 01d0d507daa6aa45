package ru.cynelin.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Date;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;

public class DateConvertersTest {

    @Test
    public void dateAndLocalDateTimeRoundTrip() {
        LocalDateTime dateTime = LocalDateTime.of(2024, 3, 31, 2, 30, 15);
        assertEquals(dateTime, DateConverters.toLocalDateTime(DateConverters.toDate(dateTime)));
        assertEquals(dateTime.toLocalDate(), DateConverters.toLocalDate(DateConverters.toDate(dateTime)));
    }

    @Test
    public void sqlDateIsConverted() {
        // java.sql.Date не поддерживает toInstant(), а DAO отдают именно его
        java.sql.Date sqlDate = java.sql.Date.valueOf(LocalDate.of(2023, 12, 1));
        assertEquals(LocalDate.of(2023, 12, 1), DateConverters.toLocalDate(sqlDate));
    }

    @Test
    public void timeIsTakenOnToday() {
        Date date = DateConverters.toDate(LocalTime.of(22, 0));
        assertEquals(Now.localDate().atTime(22, 0), DateConverters.toLocalDateTime(date));
    }

    @Test
    public void epochMillisAreLocalDateTime() {
        LocalDateTime dateTime = LocalDateTime.of(2020, 1, 1, 10, 0);
        assertEquals(dateTime, DateConverters.toLocalDateTime(DateConverters.toDate(dateTime).getTime()));
    }

    @Test
    public void xmlCalendarOfDateHasNoTime() {
        XMLGregorianCalendar calendar = DateConverters.toXMLGregorianCalendar(LocalDate.of(2024, 2, 29));
        assertEquals("2024-02-29", calendar.toXMLFormat());
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, calendar.getHour());
        assertEquals(LocalDate.of(2024, 2, 29), DateConverters.toLocalDate(calendar));
    }

    @Test
    public void xmlCalendarOfDateTimeKeepsLocalTime() {
        LocalDateTime dateTime = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
        assertEquals(dateTime, DateConverters.toLocalDateTime(DateConverters.toXMLGregorianCalendar(dateTime)));
    }

    @Test
    public void nullsStayNull() {
        assertNull(DateConverters.toDate((LocalDateTime) null));
        assertNull(DateConverters.toLocalDateTime((Date) null));
        assertNull(DateConverters.toXMLGregorianCalendar((LocalDate) null));
    }
}
