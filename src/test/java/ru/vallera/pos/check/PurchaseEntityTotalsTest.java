package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;

/**
 * Итоги чека: сумма со скидкой, остаток к оплате и расхождение с суммами позиций.
 */
public class PurchaseEntityTotalsTest {

    private static PurchaseEntity purchase(long start, long discount) {
        PurchaseEntity purchase = new PurchaseEntity();
        purchase.setCheckSumStart(start);
        purchase.setDiscountValueTotal(discount);
        return purchase;
    }

    private static PaymentEntity cash(long sum) {
        CashPaymentEntity payment = new CashPaymentEntity();
        payment.setSumPay(sum);
        return payment;
    }

    private static PositionEntity position(long sum) {
        PositionEntity position = new PositionEntity();
        position.setSum(sum);
        return position;
    }

    @Test
    public void endSumIsStartMinusDiscount() {
        PurchaseEntity purchase = purchase(10000L, 1500L);

        assertEquals(Long.valueOf(8500L), purchase.getCheckSumEnd());
        assertEquals(new BigDecimal("85.00"), purchase.getCheckSumEndBigDecimal());
    }

    @Test
    public void changingStartRecalculatesEndWithSameDiscount() {
        PurchaseEntity purchase = purchase(10000L, 1500L);

        purchase.setCheckSumStart(20000L);

        assertEquals(Long.valueOf(18500L), purchase.getCheckSumEnd());
    }

    @Test
    public void toPayIsEndMinusPaymentsAndGoesNegativeOnOverpayment() {
        PurchaseEntity purchase = purchase(10000L, 1500L);
        purchase.setPayments(Arrays.asList(cash(5000L)));
        assertEquals(Long.valueOf(3500L), purchase.getToPaySumm());

        purchase.setPayments(Arrays.asList(cash(5000L), cash(5000L)));
        assertEquals(Long.valueOf(10000L), purchase.getAlreadyPaidSumm());
        assertEquals(Long.valueOf(-1500L), purchase.getToPaySumm());
    }

    @Test
    public void positionsAboveCheckSumShowUnspreadDiscount() {
        PurchaseEntity purchase = purchase(10000L, 1500L);
        purchase.setPositions(Arrays.asList(position(6000L), position(4000L)));

        assertEquals(Long.valueOf(1500L), purchase.getPositionAndCheckSumsDelta());
        assertFalse(purchase.isPositionSumEqualsCheckSum());

        purchase.setPositions(Arrays.asList(position(5100L), position(3400L)));
        assertTrue(purchase.isPositionSumEqualsCheckSum());
    }
}
