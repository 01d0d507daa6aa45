package ru.vallera.viki.touch.scenarios.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterFfd105;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalizeAndSave;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.withPurchaseDevices;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.documents.SearchDocumentByNumberScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The check search screen (refund by a found check) finds a closed sale by its shift and number, and by the ranges
 * of date, time and total; a selection condition the check service cannot apply ends in an error dialog.
 */
public class SearchDocumentByNumberTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterFfd105(fp, "15");
        when(fp.getCurrentCash()).thenReturn(1000000L);
        support = new ScenarioTestSupport(withPurchaseDevices(fp, checkService, events, techProcess, new StartLoyalServiceImpl()));
        openShift(techProcess, true);
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A sale of 100.00 paid in cash, fiscalized and saved as the tech process does it. */
    private PurchaseEntity sale() throws Exception {
        techProcess.addPosition(position(10000L), InsertType.Scanner);
        return fiscalizeAndSave(techProcess, payment(new CashPaymentEntity(), 10000L));
    }

    private Optional<PurchaseEntity> search(RefundSearchResult criteria) {
        return support.scenario(SearchDocumentByNumberScenario.class).runWith(criteria);
    }

    @Test(timeout = 30000)
    public void saleIsFoundByShiftAndNumber() throws Exception {
        PurchaseEntity sale = sale();

        DocumentNumber number = new DocumentNumber(sale.getShift().getNumShift(), sale.getNumber());
        assertSame(sale, search(new RefundSearchResult(number)).orElse(null));
    }

    @Test(timeout = 30000)
    public void saleIsFoundByTotalRangeOnlyWithinIt() throws Exception {
        PurchaseEntity sale = sale();

        assertSame(sale, search(new RefundSearchResult("", "", "90 — 100")).orElse(null));

        // nothing in 101..200: the "not found" alert is shown and the search ends empty
        CompletableFuture<Optional<PurchaseEntity>> missed = CompletableFuture.supplyAsync(
                () -> search(new RefundSearchResult("", "", "101 — 200")));
        support.nextDialog(SimpleDialogEntity.class, 20).getLeftAction().get().execute(); // "Понятно"
        assertFalse(missed.get(20, TimeUnit.SECONDS).isPresent());
    }

    @Test(timeout = 30000)
    public void unknownSelectionConditionIsReportedAsError() throws Exception {
        sale();
        CompletableFuture<Optional<PurchaseEntity>> searched = CompletableFuture.supplyAsync(
                () -> search(new RefundSearchResult("", "", "100").setAdditionalWhere("AND p.checkSumEnd > 0")));

        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertTrue(error.getInfo().getDescription().contains("AND p.checkSumEnd > 0"));
        error.getLeftAction().get().execute(); // "Понятно"
        assertEquals(Optional.empty(), searched.get(20, TimeUnit.SECONDS));
    }
}
