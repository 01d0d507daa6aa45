package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Номер транзакции Z-отчёта по номеру смены.
 */
public class ReportShiftEntityTest {

    private static long transNumber(Long shiftNumber) {
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(shiftNumber);
        ReportShiftEntity report = new ReportShiftEntity();
        report.setShift(shift);
        return report.getTransNumber();
    }

    @Test
    public void shiftNumberIsOffsetBy100000() {
        assertEquals(100042L, transNumber(42L));
        assertEquals(999999L, transNumber(899999L));
    }

    @Test
    public void largeShiftNumbersWrapAround() {
        assertEquals(100005L, transNumber(900005L));
    }

    @Test
    public void unknownShiftNumberGivesZero() {
        assertEquals(0L, transNumber(null));
    }
}
