package ru.vallera.viki.touch.scenarios.documents;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.PrintDetailedReceiptCopyScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.shifts.SelectDocumentScenario;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;

/**
 * The department report after the copy of the last Z report (PrintDetailedReceiptCopyScenarioImpl, "last shift",
 * with the print-department-report setting on): one line per department with the count and sum of the sold and of
 * the returned positions of the last closed shift; a shift without closed checks prints no department report.
 * The check service is the real one fed through a real tech process; the tech process the scenario prints with is
 * a mock.
 */
public class DepartReportTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final TechProcessInterface printing = mock(TechProcessInterface.class);
    private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);
    private boolean printDepartReport;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterWithFn(fp);
        printDepartReport = settings.isPrintDepartReport();
        settings.setPrintDepartReport(true);
        when(printing.getCheckService()).thenReturn(checkService);
        when(printing.getTechProcessEvents()).thenReturn(tp.getTechProcessEvents());
        support = new ScenarioTestSupport(fp, checkService, printing, tp.getTechProcessEvents());
        PrintDetailedReceiptCopyScenario scenario = support.scenario(PrintDetailedReceiptCopyScenario.class);
        SelectDocumentScenario select = mock(SelectDocumentScenario.class);
        when(select.runWith(any())).thenReturn(Optional.of(PrintDocumentType.LAST_SHIFT));
        setField(scenario, "selectDocument", select);
        setField(scenario, "checkOperationAvailableScenario", mock(CheckOperationAvailableScenario.class));
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        settings.setPrintDepartReport(printDepartReport);
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void departReportHoldsSalesAndReturnsByDepartment() throws Exception {
        tp.addPosition(position(1L, 5000L, 2000L), InsertType.Scanner);
        tp.addPosition(position(2L, 8000L, 1000L), InsertType.Scanner);
        closeWithCash(tp, tp.getCheck(), 18000L);
        tp.addPosition(position(1L, 3000L, 1000L), InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, tp.getCheck(), 3000L);
        checkService.addCheckReturn(sale);
        closeWithCash(tp, tp.getCheck(), 3000L);
        closeShift(tp, checkService);

        printLastShift();

        ArgumentCaptor<DepartReport> printed = ArgumentCaptor.forClass(DepartReport.class);
        verify(printing).printDepartReport(printed.capture());
        DepartReport report = printed.getValue();
        assertEquals(Long.valueOf(7L), report.getShiftNum());
        assertEquals("9960440300001234", report.getEklzNum());
        assertEquals(List.of("1: 2/13000 1/3000 10000", "2: 1/8000 0/0 8000"), report.getRecords().stream()
                .map(d -> d.getDepartNumber() + ": " + d.getCountSale() + "/" + d.getSumSale() + " " + d.getCountReturn() + "/"
                        + d.getSumReturn() + " " + d.getTotal()).collect(Collectors.toList()));
    }

    @Test(timeout = 60000)
    public void shiftWithoutClosedChecksPrintsNoDepartReport() throws Exception {
        tp.addPosition(position(1L, 5000L, 1000L), InsertType.Scanner);
        tp.cancelCheck();
        closeShift(tp, checkService);

        printLastShift();

        verify(fp).printLastZReport();
        verify(printing, never()).printDepartReport(any());
    }

    private void printLastShift() throws Exception {
        CompletableFuture.runAsync(() -> support.scenario(PrintDetailedReceiptCopyScenario.class)
                .runWith(new PrintDetailParams(null, EnumSet.of(PrintDocumentType.LAST_SHIFT)))).get(20, TimeUnit.SECONDS);
    }

    private static PositionEntity position(long depart, long price, long qnty) {
        PositionEntity position = new PositionEntity();
        position.setDepartNumber(depart);
        piece(position, price).setQnty(qnty);
        return position;
    }
}
