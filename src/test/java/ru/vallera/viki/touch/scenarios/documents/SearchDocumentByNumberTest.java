package ru.vallera.viki.touch.scenarios.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.catalog.limits.ProductLimitsService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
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
    private final FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl techProcess = new TechProcessImpl(fp, checkService, events);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        when(fp.getInfo()).thenReturn(info);
        when(fp.isConnected()).thenReturn(true);
        when(fp.getCurrentCash()).thenReturn(1000000L);
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn("15");
        when(info.getFfdVersion()).thenReturn(FFDVersion.FFD_v1_05);
        when(info.getWorkModes()).thenReturn(Collections.emptySet());
        support = new ScenarioTestSupport(fp, checkService, events, techProcess, new StartLoyalServiceImpl(),
                mock(Bank.class, RETURNS_MOCKS), mock(PaymentSystem.class), mock(CustomerDisplay.class),
                mock(CashDrawerModule.class), mock(HubServerBridge.class), mock(ProductLimitsService.class),
                mock(ExternalLoyaltyModule.class));
        techProcess.openShift(new DefaultScenarioListener() {
            @Override public boolean errorTryRepeat(Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status) { }
            @Override public void finish() { }
        }, true);
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A sale of 100.00 paid in cash, fiscalized and saved as the tech process does it. */
    private PurchaseEntity sale() throws Exception {
        PositionEntity bread = new PositionEntity();
        bread.setPriceStart(10000L);
        bread.setQnty(1000L);
        bread.setMeasure(new MeasurePositionEntity());
        bread.getMeasure().setCode("шт");
        techProcess.addPosition(bread, InsertType.Scanner);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(10000L);
        cash.setPaymentType("CashPaymentEntity");
        techProcess.addPayment(cash);
        PurchaseEntity sale = techProcess.getCheck();
        techProcess.fiscalizeCheck(sale);
        techProcess.saveCheck(sale);
        return sale;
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
