package ru.vallera.pos.fiscalprinter.datastruct.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.DocumentTemplates;
import ru.vallera.pos.fiscalprinter.FontLine;

/**
 * Документ чека для ФР, построенный по покупке: позиции по порядку номеров, скидки позиций и
 * итоги.
 */
public class CheckTest {

    private static PositionEntity position(long number, long price, long qnty, long sum, long discount) {
        PositionEntity position = new PositionEntity();
        position.setNumber(number);
        position.setName("Товар " + number);
        position.setInsertType(InsertType.Scanner);
        position.setPriceStart(price);
        position.setQnty(qnty);
        position.setNds(20f);
        position.setNdsClass("NDS");
        position.setSumDiscount(discount);
        position.setSum(sum);
        return position;
    }

    private static PurchaseEntity purchase() {
        ShiftEntity shift = new ShiftEntity();
        shift.setCashNum(3L);
        shift.setNumShift(12L);
        shift.setFiscalNum("0001");
        PurchaseEntity purchase = new PurchaseEntity();
        purchase.setSale();
        purchase.setShift(shift);
        purchase.setNumber(7L);
        purchase.setPositions(new ArrayList<>(Arrays.asList(
                position(2L, 500L, 2000L, 1000L, 0L),
                position(1L, 1000L, 1000L, 900L, 100L))));
        purchase.setCheckSumStart(2000L);
        purchase.setDiscountValueTotal(100L);
        return purchase;
    }

    @Test
    public void goodsFollowPositionNumbersAndCarryDiscounts() {
        Check check = new Check(purchase(), new Cashier("Иван", "Иванович", "Иванов"), 1L);

        List<Goods> goods = check.getGoods();
        assertEquals(2, goods.size());
        assertEquals(Long.valueOf(1L), goods.get(0).getPositionNum());

        Goods discounted = goods.get(0);
        assertEquals(Long.valueOf(1000L), discounted.getStartPositionPrice());
        assertEquals(Long.valueOf(900L), discounted.getEndPositionPrice());
        assertEquals(1, discounted.getDiscs().size());
        assertEquals(DiscType.SUMMA, discounted.getDiscs().get(0).getType());
        assertEquals(100L, discounted.getDiscs().get(0).getValue());

        assertTrue(goods.get(1).getDiscs().isEmpty());
    }

    @Test
    public void totalsComeFromPurchase() {
        Check check = new Check(purchase(), new Cashier("Иван", "Иванович", "Иванов"), 1L);

        assertEquals(CheckType.SALE, check.getType());
        assertEquals(Long.valueOf(2000L), check.getCheckSumStart());
        assertEquals(Long.valueOf(1900L), check.getCheckSumEnd());
        assertEquals(7L, check.getCheckNumber());
        assertEquals(Long.valueOf(12L), check.getShiftNum());
    }

    @Test
    public void slipsPrintBesideAnOperationWithoutSlips() {
        Check check = new Check(purchase(), new Cashier("Иван", "Иванович", "Иванов"), 1L);
        check.setCheckSlipsContainer("bank", new SlipsContainer());
        SlipsContainer withSlip = new SlipsContainer();
        withSlip.setSlips(new ArrayList<>(Arrays.asList(new TransactionData(Arrays.asList("ОПЛАТА СБП")))));
        check.setCheckSlipsContainer("sbp", withSlip);

        List<FontLine> slip = new DocumentTemplates(null, 42).check(check).stream()
                .filter(section -> "slip".equals(section.getName())).findFirst().get().getContent();

        assertEquals("ОПЛАТА СБП", slip.get(0).getContent());
    }
}
