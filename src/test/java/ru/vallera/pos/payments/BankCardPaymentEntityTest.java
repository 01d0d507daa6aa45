package ru.vallera.pos.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import flex.messaging.io.amf.ASObject;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;

/**
 * Загрузка банковской оплаты из объекта операционного дня, полученного по AMF.
 */
public class BankCardPaymentEntityTest {

    @Test
    public void readsFieldsFromAmfObject() {
        ASObject amf = new ASObject();
        amf.put("cardnumber", "4276********1234");
        amf.put("authcode", "A1B2C3");
        amf.put("cashtransid", 17);
        amf.put("operationCode", 1);
        amf.put("status", Boolean.TRUE);
        amf.put("bankid", "sberbank");
        amf.put("bankType", 2);

        BankCardPaymentEntity payment = new BankCardPaymentEntity();
        assertTrue(payment.fromAmfODPaymentEntity(amf));

        assertEquals("4276********1234", payment.getCardNumber());
        assertEquals("A1B2C3", payment.getAuthCode());
        assertEquals(Long.valueOf(17L), payment.getCashTransId());
        assertEquals(Long.valueOf(1L), payment.getOperationCode());
        assertEquals(Boolean.TRUE, payment.getStatus());
        assertEquals("sberbank", payment.getBankid());
        assertEquals(BankTypeEnum.PAYMENT_SYSTEM, payment.getBankType());
    }

    @Test
    public void absentOptionalKeysKeepPreviousValues() {
        BankCardPaymentEntity payment = new BankCardPaymentEntity();
        payment.setRefNumber(555L);

        payment.fromAmfODPaymentEntity(new ASObject());

        assertEquals(Long.valueOf(555L), payment.getRefNumber());
    }

    @Test
    public void otherObjectsAreIgnored() {
        assertFalse(new BankCardPaymentEntity().fromAmfODPaymentEntity("not an AMF object"));
    }
}
