package ru.vallera.pos.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import flex.messaging.io.amf.ASObject;

/**
 * Загрузка оплаты бонусами карты из объекта операционного дня.
 */
public class BonusCardPaymentEntityTest {

    @Test
    public void readsAccountAndCancelledBonuses() {
        ASObject amf = new ASObject();
        amf.put("accountId", 41L);
        amf.put("accountType", "CREDIT");
        amf.put("cancelBonuses", 150);
        amf.put("cardNumber", "7777");

        BonusCardPaymentEntity payment = new BonusCardPaymentEntity();
        assertTrue(payment.fromAmfODPaymentEntity(amf));

        assertEquals(Long.valueOf(41L), payment.getAccountId());
        assertEquals(BonusCardPaymentEntity.BONUS_TYPE.CREDIT, payment.getAccountType());
        assertEquals(Integer.valueOf(150), payment.getCancelBonuses());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownAccountTypeIsRejected() {
        ASObject amf = new ASObject();
        amf.put("accountType", "POINTS");

        new BonusCardPaymentEntity().fromAmfODPaymentEntity(amf);
    }
}
