package ru.vallera.viki.touch.scenarios.purchase.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.events.DiscountCardEventListener;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * A discount card scanned in sale mode goes onto the current check; with no check it starts a sale check. The same
 * card scanned again stays on the check once.
 */
public class DiscountCardOnSaleTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        support = new ScenarioTestSupport(fp, checkService, events, new TechProcessImpl(fp, checkService, events),
                mock(HubServerBridge.class), mock(ExternalLoyaltyModule.class));
    }

    @After
    public void tearDown() {
        support.close();
    }

    private void scan(String card) {
        ((DiscountCardEventListener) support.scenario(SaleMode.class)).onDiscountCard(card);
    }

    @Test(timeout = 30000)
    public void cardWithoutCheckStartsSaleWithIt() {
        scan("2770000012345");

        PurchaseEntity check = checkService.getCheck();
        assertNotNull(check);
        assertTrue(check.isSale());
        assertEquals(1, check.getCards().size());
        assertEquals("2770000012345", check.getCards().get(0).getNumber());
        assertTrue(check.containsCard());
    }

    @Test(timeout = 30000)
    public void sameCardScannedTwiceStaysOnce() {
        scan("2770000012345");
        scan("2770000012345");
        scan("2770000099999");

        assertEquals(2, checkService.getCheck().getCards().size());
    }
}
