package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;

public class PurchaseEntityTest {

    private static PaymentEntity cash(long sum) {
        PaymentEntity payment = new CashPaymentEntity();
        payment.setSumPay(sum);
        return payment;
    }

    @Test
    public void notPaidSumsFollowDiscountPaymentsAndPrepayment() {
        PurchaseEntity purchase = PurchaseEntity.inflow();
        purchase.setCheckSumStart(10000L);
        purchase.setDiscountValueTotal(1500L);
        purchase.getPayments().add(cash(5000L));

        assertEquals(8500L, purchase.getTotalSum());
        assertEquals(3500L, purchase.calculateNotPaidTotalSum());
        assertFalse(purchase.isTotalPaid());

        purchase.setPrepaymentSum(3500L);
        assertEquals(5000L, purchase.calculateTotalPayable());
        assertEquals(0L, purchase.calculateNotPaidPayableSum());
        assertTrue(purchase.isTotalPaid());

        // overpayment never gives a negative remainder
        purchase.getPayments().add(cash(5000L));
        assertEquals(0L, purchase.calculateNotPaidTotalSum());
    }

    @Test
    public void partialSettlementPaysOnlyTheSettlementSum() {
        PurchaseEntity purchase = PurchaseEntity.inflow();
        purchase.setCheckSumStart(10000L);
        purchase.setSettlementType(SettlementType.PARTIAL);
        purchase.setSettlementSum(4000L);

        assertEquals(4000L, purchase.calculateMaxPrepaid());
        assertEquals(4000L, purchase.calculateNotPaidPayableSum());
        assertEquals(10000L, purchase.calculateNotPaidTotalSum());
    }

    @Test
    public void refundAndCorrectionFlags() {
        PurchaseEntity purchase = PurchaseEntity.inflow();
        assertTrue(purchase.isSaleOrRefund());
        assertFalse(purchase.isOutflowOrInflowRefund());
        assertTrue(purchase.isInflowOrOutflowRefund());

        purchase.setRefund(true);
        assertTrue(purchase.isRefund());
        assertFalse(purchase.isInflowOrOutflowRefund());
        assertTrue(purchase.isOutflowOrInflowRefund());
        assertFalse(purchase.isRefundByCheck());
        purchase.setSalePurchase(PurchaseEntity.inflow());
        assertTrue(purchase.isRefundByCheck());

        purchase.setPurchaseType(PurchaseType.CORRECTION_OUTFLOW);
        assertTrue(purchase.isCorrection());
        assertFalse(purchase.isSaleOrRefund());
        assertFalse(purchase.isInflowOrOutflowRefund());
    }

    @Test
    public void legalEntityLivesInExtData() {
        PurchaseEntity purchase = PurchaseEntity.inflow();
        assertNull(purchase.getLegalEntityDescription("Покупатель"));

        purchase.addExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN, "7700000000");
        assertTrue(purchase.isLegalEntityAssigned());
        assertEquals("Покупатель (ИНН 7700000000)", purchase.getLegalEntityDescription("Покупатель"));

        purchase.addExtData(PurchaseExtDataKey.FEEDBACK, "ok");
        purchase.clearLegalEntity();
        assertFalse(purchase.isLegalEntityAssigned());
        assertEquals("ok", purchase.getExtData(PurchaseExtDataKey.FEEDBACK));
    }
}
