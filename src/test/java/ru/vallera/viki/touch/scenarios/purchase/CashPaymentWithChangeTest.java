package ru.vallera.viki.touch.scenarios.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterFfd105;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.payments.PaymentScenario;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment.PaymentDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Payment of the current check in cash: the cashier types a sum above the total and presses "Cash"; the check is
 * fiscalized, the change is shown and, once the change is given, the purchase is closed.
 */
public class CashPaymentWithChangeTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterFfd105(fp, "15");
        // devices, outside servers and the database-backed limits are mocks; check service and tech process are real
        support = new ScenarioTestSupport(withPurchaseDevices(fp, checkService, events, techProcess));
        openShift(techProcess, true);
        PositionEntity bread = new PositionEntity();
        bread.setPriceStart(10000L);
        bread.setQnty(1000L);
        techProcess.addPosition(bread, InsertType.Scanner);
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test(timeout = 30000)
    public void cashAboveTotalGivesChangeAndClosesPurchase() throws Exception {
        PurchaseEntity purchase = checkService.getCheck();
        // the scenario waits for the cashier as on a core thread of the program
        CompletableFuture<Boolean> paid = CompletableFuture.supplyAsync(
                () -> support.scenario(PaymentScenario.class).runWith(purchase).orElse(null));

        PaymentDialogEntity input = support.nextDialog(PaymentDialogEntity.class, 20);
        input.paste("150");
        input.getCashPayment().execute();

        SimpleDialogEntity success = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(Long.valueOf(5000L), success.getInfo().getAmount());
        while (!success.getRightAction().get().isEnabled()) {
            Thread.sleep(20);
        }
        success.getRightAction().get().execute(); // "Сдача выдана"

        assertTrue(paid.get(20, TimeUnit.SECONDS));
        ArgumentCaptor<Check> printed = ArgumentCaptor.forClass(Check.class);
        verify(fp).printCheck(printed.capture(), isNull(), isNull());
        assertEquals(15000L, printed.getValue().getPayments().get(0).getSum());
        CashPaymentEntity cash = (CashPaymentEntity) purchase.getPayments().get(0);
        assertEquals(Long.valueOf(5000L), cash.getChange());
        assertEquals(Long.valueOf(10000L), cash.getEndSumPay());
        assertEquals(CheckStatus.Registered, purchase.getCheckStatus());
        assertTrue(purchase.getCommited());
        assertNull(checkService.getCheck());
    }
}
