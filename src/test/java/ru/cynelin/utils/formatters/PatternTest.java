package ru.cynelin.utils.formatters;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.Test;

public class PatternTest {

    private static final LocalDateTime DATE_TIME = LocalDateTime.of(2026, 12, 7, 9, 5, 3);

    @Test
    public void numericPatterns() {
        assertEquals("07.12.2026", DATE_TIME.format(Pattern.DDMMYYYY_dots.formatter()));
        assertEquals("07.12.2026 09:05", DATE_TIME.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()));
        assertEquals("2026-12-07T09:05:03", DATE_TIME.format(Pattern.YYYYMMDD_HHmmss_dash_colon_T.formatter()));
        assertEquals("20261207090503", DATE_TIME.format(Pattern.YYYYMMDDHHmmss.formatter()));
        assertEquals("090503", DATE_TIME.format(Pattern.HHmmss.formatter()));
    }

    @Test
    public void monthNamesAreRussian() {
        assertEquals("7 декабря 2026", DATE_TIME.format(Pattern.D_MMMM_YYYY.formatter()));
    }

    @Test
    public void parsesDatesTypedByUser() {
        assertEquals(LocalDate.of(2024, 2, 29), LocalDate.parse("29.02.2024", Pattern.DDMMYYYY_dots.formatter()));
    }

    @Test
    public void parsesUtmDatesWithOffset() {
        ZonedDateTime date = ZonedDateTime.parse("2019-04-03 15:12:27.123 +0300", Pattern.YYYYMMDD_HHmmssSSS_Z_dash_colon.formatter());
        assertEquals(ZoneOffset.ofHours(3), date.getOffset());
        assertEquals(123_000_000, date.getNano());
    }
}
