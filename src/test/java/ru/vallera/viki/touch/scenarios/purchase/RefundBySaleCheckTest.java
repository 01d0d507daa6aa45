package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterFfd105;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalizeAndSave;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CheckType;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundByCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Refund by a sale check: the refund check takes the sale's positions, the sale's cash is given back, and the refund
 * is fiscalized and recorded with its sum.
 */
public class RefundBySaleCheckTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterFfd105(fp, "15", "16");
        when(fp.getCurrentCash()).thenReturn(1000000L);
        // devices, outside servers and the database-backed limits are mocks; check service and tech process are real
        support = new ScenarioTestSupport(withPurchaseDevices(fp, checkService, events, techProcess, new StartLoyalServiceImpl()));
        openShift(techProcess, true);
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A sale of 100.00 paid with 150.00 in cash, fiscalized and saved as the tech process does it. */
    private PurchaseEntity sale() throws Exception {
        techProcess.addPosition(position(10000L), InsertType.Scanner);
        CashPaymentEntity cash = payment(new CashPaymentEntity(), 15000L);
        cash.setChange(5000L);
        return fiscalizeAndSave(techProcess, cash);
    }

    @Test(timeout = 30000)
    public void refundGivesBackTheSaleSumAndIsRecorded() throws Exception {
        PurchaseEntity sale = sale();
        // the refund mode's "to pay" runs the payment of the refund check the scenario made
        CompletableFuture<PurchaseEntity> refunded = CompletableFuture.supplyAsync(() -> {
            PurchaseEntity refund = support.scenario(MakeRefundByCheckScenario.class).runWith(sale).orElse(null);
            return support.scenario(PaymentScenario.class).runWith(refund).orElse(false) ? refund : null;
        });

        SimpleDialogEntity giveMoney = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(Long.valueOf(10000L), giveMoney.getInfo().getAmount());
        while (!giveMoney.getRightAction().get().isEnabled()) {
            Thread.sleep(20);
        }
        giveMoney.getRightAction().get().execute(); // "Сумма возврата выдана"

        PurchaseEntity refund = refunded.get(20, TimeUnit.SECONDS);
        assertTrue(refund.isReturn());
        assertSame(sale, refund.getSalePurchase());
        assertEquals(1, refund.getPositions().size());
        assertEquals(10000L, refund.getTotalSum());
        assertEquals(Long.valueOf(10000L), refund.getPayments().get(0).getSumPay());
        assertEquals(CheckStatus.Registered, refund.getCheckStatus());
        assertTrue(sale.getRefundPurchases().contains(refund));
        ArgumentCaptor<Check> printed = ArgumentCaptor.forClass(Check.class);
        verify(fp, times(2)).printCheck(printed.capture(), isNull(), isNull());
        assertEquals(CheckType.RETURN, printed.getValue().getType());
        assertEquals(Long.valueOf(10000L), printed.getValue().getCheckSumStart());
        assertNull(checkService.getCheck());
    }

    @Test(timeout = 30000)
    public void outflowIsNotRefundedWhileOutflowIsOff() throws Exception {
        PurchaseEntity outflow = PurchaseEntity.inflow();
        outflow.setPurchaseType(PurchaseType.OUTFLOW);
        CompletableFuture<Void> done = CompletableFuture.runAsync(() ->
                support.scenario(MakeRefundScenario.class).runWith(new PrintDetailParams(outflow, Collections.emptyList())));

        SimpleDialogEntity refused = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(outflow.getDescription(), refused.getInfo().getDescription());
        refused.getLeftAction().get().execute(); // "Понятно"

        done.get(20, TimeUnit.SECONDS);
        assertTrue(outflow.getRefundPurchases().isEmpty());
        assertFalse(checkService.checkIsPresent());
    }
}
