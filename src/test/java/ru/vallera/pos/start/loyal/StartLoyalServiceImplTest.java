package ru.vallera.pos.start.loyal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.cards.common.CardRange;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.discounts.ApplyMode;
import ru.vallera.discounts.enums.ActionPluginRegistry;

/**
 * Built-in loyalty: discount actions loaded from Kabinet are kept between runs, only actions whose period covers
 * today are in force, and manual ones are split into position and purchase actions.
 */
public class StartLoyalServiceImplTest {

    private static final LocalDateTime NOW = LocalDateTime.of(2024, 3, 15, 12, 0);

    private Path dir;

    @Before
    public void setUp() throws IOException {
        dir = Files.createTempDirectory("loyal");
    }

    @After
    public void tearDown() {
        FileUtils.deleteQuietly(dir.toFile());
    }

    private StartLoyalServiceImpl service() {
        StartLoyalServiceImpl service = new StartLoyalServiceImpl(dir.resolve("loyal_actions.json"), dir.resolve("loyal.properties"), () -> NOW);
        service.start();
        return service;
    }

    private static StartDiscountActionVO action(String guid, boolean manual, boolean positional, LocalDate begin, LocalDate end) {
        StartDiscountActionVO action = new StartDiscountActionVO();
        action.setGuid(guid);
        action.setName("Скидка " + guid);
        action.setManual(manual);
        action.setPositional(positional);
        action.setDateBegin(begin);
        action.setDateEnd(end);
        action.setDiscountPercent(1000L);
        return action;
    }

    @Test
    public void importedActionsAreKeptBetweenRuns() {
        StartDiscountActionVO weekend = action("101", false, false, null, null);
        weekend.setWeekDays(EnumSet.of(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY));
        weekend.setCardRanges(Collections.singleton(CardRange.from("100", "199")));
        service().importDiscounts(Collections.singletonList(weekend));

        AdvertisingActionEntity action = service().getAllActionsWithoutManual().get(0);
        assertEquals(Long.valueOf(101), action.getGuid());
        assertEquals(ApplyMode.CHECK, action.getApplyMode());
        assertEquals(EnumSet.of(ActionPluginRegistry.WEEKDAYS, ActionPluginRegistry.CARDS_RANGE, ActionPluginRegistry.DISCOUNT_PERCENT),
                action.getPluginTypeSet());
    }

    @Test
    public void onlyActionsWhosePeriodCoversTodayAreInForce() {
        StartLoyalServiceImpl service = service();
        service.importDiscounts(Arrays.asList(
                action("1", false, false, LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 15)),
                action("2", false, false, LocalDate.of(2024, 3, 16), null),
                action("3", false, false, null, LocalDate.of(2024, 3, 14))));

        assertEquals(Collections.singletonList(1L),
                service.getAllActionsWithoutManual().stream().map(AdvertisingActionEntity::getGuid).collect(Collectors.toList()));
    }

    @Test
    public void manualActionsAreSplitIntoPositionAndPurchaseOnes() {
        StartLoyalServiceImpl service = service();
        service.importDiscounts(Arrays.asList(
                action("11", true, true, null, null),
                action("12", true, false, null, null),
                action("13", false, true, null, null)));

        assertEquals(2, service.getManualActions().size());
        assertEquals(Long.valueOf(11), service.getPositionManualActions().get(0).getActionGuid());
        assertEquals("Скидка 12", service.getPurchaseManualActions().get(0).getNameForList());
        assertEquals(1, service.getAllActionsWithoutManual().size());

        service.deleteDiscount("11");
        assertTrue(service().getPositionManualActions().isEmpty());
    }

    @Test
    public void roundingIsKeptInSettings() {
        assertNull(service().getRounding());

        service().setRounding(50L);

        assertEquals(Long.valueOf(50), service().getRounding());
    }
}
