package ru.vallera.pos.start.loyal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ru.vallera.cards.common.CardRange;
import ru.vallera.discounts.SetRow;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCardsEntity;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;

/**
 * The rules of the built-in loyalty: whether an action's conditions hold for a check, which positions it takes and
 * how much it gives them.
 */
public class StartDiscountRulesTest {

    /** Friday, 23:30 */
    private static final LocalDateTime NOW = LocalDateTime.of(2026, 12, 18, 23, 30);

    private static PositionEntity position(String remoteId, long price, long qnty) {
        PositionEntity position = new PositionEntity();
        position.setPriceStart(price);
        position.setQnty(qnty);
        position.setRemoteId(remoteId);
        return position;
    }

    private static PurchaseEntity purchase(PositionEntity... positions) {
        PurchaseEntity purchase = new PurchaseEntity();
        purchase.setPositions(Arrays.asList(positions));
        purchase.setCheckSumStart(Arrays.stream(positions).mapToLong(PositionEntity::getSum).sum());
        return purchase;
    }

    private static boolean met(StartDiscountActionVO action, PurchaseEntity purchase) {
        return StartDiscountRules.conditionsMet(action, purchase, NOW);
    }

    @Test
    public void timeWeekdaysAndCheckSum() {
        PurchaseEntity purchase = purchase(position("milk", 10000, 2000));
        StartDiscountActionVO action = new StartDiscountActionVO();
        assertTrue("no conditions", met(action, purchase));

        action.setTimeBegin(LocalTime.of(9, 0));
        action.setTimeEnd(LocalTime.of(23, 0));
        assertFalse("after the end of the day's period", met(action, purchase));
        action.setTimeBegin(LocalTime.of(22, 0));
        action.setTimeEnd(LocalTime.of(2, 0));
        assertTrue("within a period over midnight", met(action, purchase));

        action.setWeekDays(EnumSet.of(DayOfWeek.SATURDAY));
        assertFalse("another weekday", met(action, purchase));
        action.setWeekDays(EnumSet.of(DayOfWeek.FRIDAY));

        action.setCheckSumBegin(20001L);
        assertFalse("check below the sum", met(action, purchase));
        action.setCheckSumBegin(20000L);
        assertTrue("check of the sum", met(action, purchase));
    }

    @Test
    public void customerCardsAndSet() {
        PurchaseEntity purchase = purchase(position("milk", 10000, 2000), position("bread", 5000, 1000));
        StartDiscountActionVO action = new StartDiscountActionVO();

        action.setLoyalCustomerInCheque(true);
        assertFalse("no customer", met(action, purchase));
        purchase.setCustomer(new PurchaseCustomerEntity());
        assertFalse("customer not loyal", met(action, purchase));
        purchase.getCustomer().setLoyal(true);
        assertTrue("loyal customer", met(action, purchase));

        action.setCardRanges(Collections.singleton(CardRange.from("2000", "2999")));
        purchase.addCard(new PurchaseCardsEntity("12345"));
        assertFalse("card out of the range", met(action, purchase));
        purchase.getCustomer().setCard("2500");
        assertTrue("customer's card in the range", met(action, purchase));

        action.setSetRows(Arrays.asList(new SetRow("milk", 2), new SetRow("bread", 2)));
        assertFalse("one bread of two", met(action, purchase));
        action.setSetRows(Arrays.asList(new SetRow("milk", 2), new SetRow("bread", 1)));
        assertTrue("the whole set", met(action, purchase));
    }

    @Test
    public void targetsAreTheActionsProductsThatTakeDiscounts() {
        PositionEntity milk = position("milk", 10000, 1000);
        PositionEntity external = position("milk", 10000, 1000);
        external.setCalculateDiscount(false);
        PositionEntity bread = position("bread", 5000, 1000);
        StartDiscountActionVO action = new StartDiscountActionVO();
        action.setRemIds(Collections.singleton("milk"));

        assertEquals(Collections.singletonList(milk), StartDiscountRules.targets(action, Arrays.asList(milk, external, bread)));
    }

    @Test
    public void resultsAndRounding() {
        PositionEntity milk = position("milk", 3333, 3000);
        PositionEntity bread = position("bread", 5000, 1000);
        List<PositionEntity> both = Arrays.asList(milk, bread);
        StartDiscountActionVO action = new StartDiscountActionVO();

        action.setDiscountPercent(1250L);
        assertEquals("12.5 % of 99.99, half a kopeck up", Long.valueOf(1250L), StartDiscountRules.discounts(action, both).get(milk));

        action = new StartDiscountActionVO();
        action.setFixPrice(4000L);
        Map<PositionEntity, Long> fixed = StartDiscountRules.discounts(action, both);
        assertEquals("price below the fixed one", Long.valueOf(0L), fixed.get(milk));
        assertEquals("one at 40.00", Long.valueOf(1000L), fixed.get(bread));

        action = new StartDiscountActionVO();
        action.setDiscountSum(6000L);
        action.setPositional(true);
        assertEquals("on a position, not above its sum", Long.valueOf(5000L), StartDiscountRules.discounts(action, both).get(bread));

        action.setPositional(false);
        action.setDiscountSum(1001L);
        Map<PositionEntity, Long> spread = StartDiscountRules.discounts(action, both);
        assertEquals("on the check, by the sums, the kopeck left to the first", Long.valueOf(668L), spread.get(milk));
        assertEquals(Long.valueOf(333L), spread.get(bread));

        assertEquals("no rounding", 0L, StartDiscountRules.roundingDiscount(14999, null));
        assertEquals("down to 0.50", 49L, StartDiscountRules.roundingDiscount(14999, 50L));
    }
}
