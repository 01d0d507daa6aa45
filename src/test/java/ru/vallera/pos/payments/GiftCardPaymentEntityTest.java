package ru.vallera.pos.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.vallera.pos.check.ReportPaymentTypeEntity;

/**
 * Оплата подарочной картой в отчёте смены: номиналы карт (рубли) копятся в копейках.
 */
public class GiftCardPaymentEntityTest {

    private static GiftCardPaymentEntity card(Long amount) {
        GiftCardPaymentEntity payment = new GiftCardPaymentEntity();
        payment.setAmount(amount);
        return payment;
    }

    @Test
    public void reportAccumulatesCardAmountsInKopecks() {
        ReportPaymentTypeEntity report = new ReportPaymentTypeEntity();

        card(5L).calculate(report);
        card(3L).calculate(report);

        assertEquals(Long.valueOf(800L), report.getSumGiftCardAmounts());
    }

    @Test
    public void rightAmountIsInKopecks() {
        assertEquals(Long.valueOf(2500L), card(25L).getRightAmount());
        assertNull(card(null).getRightAmount());
    }
}
