package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterOfShift7;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;

import org.junit.Before;
import org.junit.Test;

import ru.cynelin.edo.ParsedExciseBarcode;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;

/**
 * The check service's answer ScanMarkedBarcodeScenarioImpl asks before taking a marking code into the check: a code
 * sold in a closed check is refused for sale and allowed for refund, a refunded one is allowed for sale again, and a
 * code never sold is refused for refund; codes are compared by their identification part, without the crypto tail.
 */
public class MarkedCodeInOtherChecksTest {

    private static final char GS = ParsedExciseBarcode.GS;
    private static final String CODE = "010460123456789321ABCDEFGHIJKLM";
    private static final String SCANNED = CODE + GS + "91EE10" + GS + "92AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+/=abcde";

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());

    @Before
    public void setUp() {
        fiscalPrinterOfShift7(fp, "1", "2");
        openShift(tp, false);
    }

    @Test
    public void soldCodeIsRefundedAndThenSoldAgain() throws Exception {
        ParsedExciseBarcode scanned = ParsedExciseBarcode.of(SCANNED);
        assertTrue(checkService.isAllowMarked(scanned, false));
        assertFalse(checkService.isAllowMarked(scanned, true));

        tp.addPosition(shoes(), InsertType.Scanner);
        PurchaseEntity sale = close(tp.getCheck());
        assertFalse(checkService.isAllowMarked(scanned, false));
        assertTrue(checkService.isAllowMarked(scanned, true));

        checkService.addCheckReturn(sale);
        close(tp.getCheck());
        assertTrue(checkService.isAllowMarked(scanned, false));
        assertFalse(checkService.isAllowMarked(scanned, true));
    }

    private PurchaseEntity close(PurchaseEntity purchase) throws Exception {
        tp.addPayment(payment(new CashPaymentEntity(), 300000L));
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);
        return purchase;
    }

    private static PositionEntity shoes() {
        PositionEntity position = position(300000L);
        position.setName("Туфли");
        // the code as the check keeps it: the identification part only
        position.setExciseBarcode(CODE);
        return position;
    }
}
