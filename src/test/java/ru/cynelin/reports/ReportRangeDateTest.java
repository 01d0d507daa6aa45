package ru.cynelin.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.LocalTime;

import org.junit.Test;

/** Диапазон дат отчета: границы включены, перепутанные даты переставляются */
public class ReportRangeDateTest {

    private static final LocalDate FIRST = LocalDate.of(2024, 3, 1);
    private static final LocalDate LAST = LocalDate.of(2024, 3, 31);

    @Test
    public void boundsIncluded() {
        ReportRangeDate range = ReportRangeDate.of(FIRST, LAST);
        assertTrue(range.contains(FIRST));
        assertTrue(range.contains(LAST));
        assertFalse(range.contains(FIRST.minusDays(1)));
        assertFalse(range.contains(LAST.plusDays(1)));
        assertEquals(FIRST.atStartOfDay(), range.getBegin());
        assertEquals(LAST.atTime(LocalTime.MAX), range.getEnd());
    }

    @Test
    public void swappedDates() {
        ReportRangeDate range = ReportRangeDate.of(LAST, FIRST);
        assertEquals(FIRST, range.getBeginDate());
        assertEquals(LAST, range.getEndDate());
    }
}
