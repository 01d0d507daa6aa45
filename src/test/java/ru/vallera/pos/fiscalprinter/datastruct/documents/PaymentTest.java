package ru.vallera.pos.fiscalprinter.datastruct.documents;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Виды оплаты ФН и их номера в драйвере АТОЛ
 */
public class PaymentTest {

    @Test
    public void atolIndexFollowsFiscalIndex() {
        List<Payment> payments = Payment.getAvailablePayments();
        assertEquals(5, payments.size());
        for (int i = 0; i < payments.size(); i++) {
            assertEquals(i + 1, payments.get(i).getAtolIndexPayment());
        }
        Payment prepayment = new Payment();
        prepayment.setIndexPayment(13);
        assertEquals(3, prepayment.getAtolIndexPayment());
        Payment unknown = new Payment();
        unknown.setIndexPayment(7);
        assertEquals(0, unknown.getAtolIndexPayment());
    }
}
