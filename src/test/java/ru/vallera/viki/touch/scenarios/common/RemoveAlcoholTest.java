package ru.vallera.viki.touch.scenarios.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.RemoveAlcoholScenario;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Removing alcohol during payment cancels the fiscalization of the check: its payments are taken off and the check
 * goes back to goods entry, other goods stay.
 */
public class RemoveAlcoholTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        support = new ScenarioTestSupport(fp, checkService, events, techProcess, mock(Bank.class, RETURNS_MOCKS),
                mock(PaymentSystem.class), mock(HubServerBridge.class), mock(ExternalLoyaltyModule.class));
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test(timeout = 30000)
    public void removingAlcoholDuringPaymentTakesPaymentsOff() throws Exception {
        techProcess.addPosition(position(10000L), InsertType.Scanner);
        techProcess.addPayment(payment(new CashPaymentEntity(), 10000L));
        PurchaseEntity check = checkService.getCheck();
        assertEquals(StatePurchase.PAYMENTS, checkService.getCurrentPurchaseEntry().getState());

        support.scenario(RemoveAlcoholScenario.class).run();

        assertSame(check, checkService.getCheck());
        assertTrue(check.getPayments().isEmpty());
        assertEquals(1, check.getPositions().size());
        assertEquals(StatePurchase.WAIT_GOODS, checkService.getCurrentPurchaseEntry().getState());
    }
}
