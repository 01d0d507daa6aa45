package ru.vallera.pos.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.pos.check.exception.PaymentMoreThenCheckSumException;
import ru.vallera.pos.check.exception.PositionAddingException;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.StatePurchase;

/**
 * Текущий чек в памяти: позиции, оплаты, возврат по чеку продажи.
 */
public class CheckServiceImplTest {

    private final CheckServiceImpl service = new CheckServiceImpl();

    private static PositionEntity position(long price, long qnty) {
        PositionEntity position = new PositionEntity();
        position.setPriceStart(price);
        position.setQnty(qnty);
        return position;
    }

    @Test
    public void addingProductCreatesCheckAndCountsItsSum() throws Exception {
        service.addPosition(position(10000L, 2500L), 0, true, InsertType.Scanner);
        service.addPosition(position(5000L, 1000L), 0, true, InsertType.Manual);

        PurchaseEntity check = service.getCheck();
        assertTrue(check.isSale());
        assertEquals(2, check.getPositions().size());
        assertEquals(Long.valueOf(2L), check.getPositions().get(1).getNumber());
        assertEquals(30000L, check.getTotalSum());
        assertEquals(StatePurchase.WAIT_GOODS, service.getCurrentPurchaseEntry().getState());
    }

    @Test
    public void deletingLastPositionLeavesEmptyCheckThatCanBeDropped() throws Exception {
        PositionEntity position = position(10000L, 1000L);
        service.addPosition(position, 0, true, InsertType.Scanner);

        assertTrue(service.deletePosition(position, 1));
        assertEquals(0L, service.getCheck().getTotalSum());

        service.deletePurchaseIfEmpty(false);
        assertTrue(service.checkIsAbsent());
    }

    @Test(expected = PositionAddingException.class)
    public void checkAboveMaximumSumIsRefused() throws Exception {
        service.addPosition(position(Math.round(CheckService.MAX_CHECK_SUM * 100) + 1, 1000L), 0, true, InsertType.Manual);
    }

    @Test
    public void cashPaymentMayExceedTotalAndGivesChange() throws Exception {
        service.addPosition(position(10000L, 1000L), 0, true, InsertType.Scanner);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(15000L);
        cash.setChange(5000L);

        service.addPayment(cash, 0);

        PurchaseEntity check = service.getCheck();
        assertTrue(check.isTotalPaid());
        assertEquals(Long.valueOf(10000L), cash.getEndSumPay());
        assertTrue(cash.isCompleted());
        assertEquals(StatePurchase.PAYMENTS, service.getCurrentPurchaseEntry().getState());
    }

    @Test(expected = PaymentMoreThenCheckSumException.class)
    public void cashlessPaymentAboveRestIsRefused() throws Exception {
        service.addPosition(position(10000L, 1000L), 0, true, InsertType.Scanner);
        BankCardPaymentEntity card = new BankCardPaymentEntity();
        card.setSumPay(10001L);

        service.addPayment(card, 0);
    }

    @Test
    public void refundBySaleBecomesCurrentReturnCheck() {
        PurchaseEntity sale = PurchaseEntity.inflow();

        PurchaseEntity refund = service.addCheckReturn(sale);

        assertSame(refund, service.getCheck());
        assertTrue(refund.isReturn());
        assertTrue(refund.isRefundByCheck());
        assertSame(sale, refund.getSalePurchase());
        assertTrue(sale.getRefundPurchases().contains(refund));
    }

    @Test
    public void shiftIsOverAfterDay() {
        ShiftEntity shift = new ShiftEntity();
        shift.setShiftOpen(new java.util.Date(System.currentTimeMillis() - CheckServiceImpl.SHIFT_MAX_DURATION.toMillis() - 1000));
        service.openShift(shift, null);

        assertTrue(service.isShiftOpened());
        assertTrue(service.isShiftOver());

        service.closeShift(shift);
        assertFalse(service.isShiftOpened());
        assertSame(shift, service.getLastClosedShift());
        assertNull(service.getShift());
    }

    @Test
    public void soldExciseMarkCanOnlyBeRefunded() throws Exception {
        PositionEntity bottle = position(50000L, 1000L).setExciseBarcode("22N000012345");
        service.addPosition(bottle, 0, true, InsertType.Scanner);
        assertFalse(service.isAllowExcise("22N000012345", false));

        PurchaseEntity sale = service.getCheck();
        sale.setFiscalDocNum("1");
        sale.setCheckStatus(CheckStatus.Registered);
        service.saveDocument(sale);

        assertTrue(service.checkIsAbsent());
        assertFalse(service.isAllowExcise("22N000012345", false));
        assertTrue(service.isAllowExcise("22N000012345", true));
    }
}
