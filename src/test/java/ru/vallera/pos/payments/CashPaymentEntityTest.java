package ru.vallera.pos.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Оплата наличными со сдачей: в чек идёт полученная сумма за вычетом сдачи.
 */
public class CashPaymentEntityTest {

    @Test
    public void endSumIsPaidMinusChange() {
        CashPaymentEntity payment = new CashPaymentEntity();
        payment.setSumPay(10000L);
        payment.setChange(1500L);

        assertEquals(Long.valueOf(8500L), payment.getEndSumPay());
    }

    @Test
    public void endSumIsUnknownWithoutChange() {
        CashPaymentEntity payment = new CashPaymentEntity();
        payment.setSumPay(10000L);

        assertNull(payment.getEndSumPay());
    }
}
