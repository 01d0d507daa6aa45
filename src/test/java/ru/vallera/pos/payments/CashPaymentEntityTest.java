package ru.vallera.pos.payments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Оплата наличными: в чек идёт полученная сумма за вычетом сдачи, без сдачи - вся полученная сумма.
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
    public void endSumIsTheWholeSumWithoutChange() {
        CashPaymentEntity payment = new CashPaymentEntity();
        payment.setSumPay(10000L);

        assertEquals(Long.valueOf(10000L), payment.getEndSumPay());
    }
}
