package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Сумма позиции, её скидка, НДС внутри суммы и доля суммы при частичном возврате.
 * Цены и суммы - в копейках, количество - в тысячных долях.
 */
public class PositionEntitySumsTest {

    private static PositionEntity position(long price, long qnty) {
        PositionEntity position = new PositionEntity();
        position.setPriceStart(price);
        position.setQnty(qnty);
        return position;
    }

    @Test
    public void sumWithoutDiscountIsPriceTimesQuantity() {
        PositionEntity position = position(10000L, 2500L);

        assertEquals(Long.valueOf(25000L), position.calculateStartPositionSum());
        assertEquals(Long.valueOf(25000L), position.getSum());
        assertEquals(Long.valueOf(0L), position.calculateSumDiscount());
    }

    @Test
    public void sumRoundsHalfKopeckUp() {
        // 3.33 ₽ × 1.5 = 4.995 ₽
        assertEquals(Long.valueOf(500L), position(333L, 1500L).calculateStartPositionSum());
        // 3.33 ₽ × 0.333 = 1.10889 ₽
        assertEquals(Long.valueOf(111L), position(333L, 333L).calculateStartPositionSum());
    }

    @Test
    public void discountIsStartSumMinusSum() {
        PositionEntity position = position(10000L, 1000L);

        position.setSum(9000L);

        assertEquals(Long.valueOf(1000L), position.calculateSumDiscount());
    }

    @Test
    public void ndsIsIncludedInSum() {
        PositionEntity position = position(12000L, 1000L);
        position.setNds(20f);
        position.setSum(12000L);
        assertEquals(Long.valueOf(2000L), position.getNdsSum());

        position.setNds(10f);
        position.setSum(999L);
        // 999 × 10 / 110 = 90.8
        assertEquals(Long.valueOf(91L), position.getNdsSum());
    }

    @Test
    public void partialReturnTakesShareOfReturnableSum() {
        PositionEntity position = position(3334L, 3000L);
        position.setSummForReturn(10000L);
        position.setQntyForReturn(3000L);

        assertEquals(Long.valueOf(3333L), position.calculateSummForReturn(1000L));
        assertEquals(Long.valueOf(10000L), position.calculateSummForReturn(3000L));
        // after returning one of three units, 10000 - 6667 stays for the remaining two
        assertEquals(Long.valueOf(3333L), position.calculateRestSumm(1000L));
    }
}
