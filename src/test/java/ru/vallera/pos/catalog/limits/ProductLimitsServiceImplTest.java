package ru.vallera.pos.catalog.limits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ru.cynelin.utils.time.DateConverters;
import ru.vallera.pos.catalog.DayOfWeek;

/**
 * Правила запрета продажи алкоголя по лимитам (без базы).
 */
public class ProductLimitsServiceImplTest {

    /** 2026-12-18 - пятница */
    private static final LocalDateTime FRIDAY = LocalDateTime.of(2026, 12, 18, 0, 0);

    private static AlcoholLimitEntity limit(String from, String to, DayOfWeek... days) {
        AlcoholLimitEntity limit = new AlcoholLimitEntity();
        limit.setGuid(from + to);
        limit.setTimeFrom(DateConverters.toDate(LocalTime.parse(from)));
        limit.setTimeTo(DateConverters.toDate(LocalTime.parse(to)));
        limit.setDayOfWeek((short) 0);
        Arrays.stream(days).forEach(d -> limit.addDay(d.getAsShort()));
        return limit;
    }

    @Test
    public void nightLimitDeniesAlcoholOutOfHoursAcrossMidnight() {
        AlcoholLimitEntity night = limit("23:00", "08:00", DayOfWeek.values());
        assertTrue(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(night), 40.0, FRIDAY.withHour(23).withMinute(30)).isPresent());
        assertTrue(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(night), 40.0, FRIDAY.withHour(7).withMinute(59)).isPresent());
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(night), 40.0, FRIDAY.withHour(8)).isPresent());
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(night), 40.0, FRIDAY.withHour(12)).isPresent());
    }

    @Test
    public void limitActsOnlyOnMarkedDaysAndWithinPeriod() {
        AlcoholLimitEntity saturday = limit("10:00", "12:00", DayOfWeek.SATURDAY);
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(saturday), 40.0, FRIDAY.withHour(11)).isPresent());
        assertTrue(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(saturday), 40.0, FRIDAY.plusDays(1).withHour(11)).isPresent());

        saturday.setDateTo(DateConverters.toDate(FRIDAY.toLocalDate()));
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(saturday), 40.0, FRIDAY.plusDays(1).withHour(11)).isPresent());
    }

    @Test
    public void percentLimitLetsWeakerDrinksAndDeletedLimitsDenyNothing() {
        AlcoholLimitEntity strong = limit("00:00", "23:59", DayOfWeek.FRIDAY);
        strong.setAlcoholPercent(new BigDecimal("16.5"));
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(strong), 5.0, FRIDAY.withHour(12)).isPresent());
        assertEquals(strong, ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(strong), 40.0, FRIDAY.withHour(12)).get());

        strong.setDeleted(true);
        assertFalse(ProductLimitsServiceImpl.findDenyingLimit(Collections.singletonList(strong), 40.0, FRIDAY.withHour(12)).isPresent());
    }

    @Test
    public void deniedDescriptionShowsTheHours() {
        assertEquals("Продажа алкоголя запрещена с 23:00 до 08:00", AlcoholLimitUtils.constructDeniedDescription(limit("23:00", "08:00", DayOfWeek.FRIDAY)));
    }
}
