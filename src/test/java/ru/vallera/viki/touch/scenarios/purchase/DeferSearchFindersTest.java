package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;

/**
 * The local finders of the deferred check search screen (DeferSearchScenarioImpl): the typed text is looked for in
 * the date, time and total of the open deferred checks; a deleted defer is no longer found.
 */
public class DeferSearchFindersTest {

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private PurchaseEntity defer;

    @Before
    public void setUp() {
        ShiftEntity shift = new ShiftEntity();
        shift.setNumShift(3L);
        checkService.openShift(shift, null);
        defer = PurchaseEntity.inflow();
        defer.setDateCreate(Date.from(LocalDateTime.of(2026, 3, 5, 14, 7, 30).atZone(ZoneId.systemDefault()).toInstant()));
        defer.setCheckSumStart(123456L);
        checkService.addCheckForSale(defer);
        checkService.deferCheck(defer, 0);
    }

    @Test
    public void openDeferIsFoundByDateTimeAndTotal() {
        assertEquals(Collections.singletonList(defer), checkService.getPurchasesByDateLike("05.03", 50));
        assertEquals(Collections.singletonList(defer), checkService.getPurchasesByTimeLike("14:07", 50));
        // a comma is the decimal point, as typed on the screen
        assertEquals(Collections.singletonList(defer), checkService.getPurchasesBySum("1234,5", 50));
        assertTrue(checkService.getPurchasesBySum("99", 50).isEmpty());
        assertTrue(checkService.getPurchasesByTimeLike("15:", 50).isEmpty());
    }

    @Test
    public void deletedDeferIsNotFound() {
        assertEquals(defer, checkService.deleteDefer(defer));

        assertEquals(CheckStatus.Deleted, defer.getCheckStatus());
        assertTrue(checkService.getPurchasesByDateLike("05.03", 50).isEmpty());
        assertTrue(checkService.getOpenPurchases(50).isEmpty());
    }
}
