package ru.vallera.viki.touch.scenarios.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.reportLine;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.reportText;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The orders report of the export screen (SaleReportScenarioImpl with ReportType.ORDERS) over the real check service
 * and tech process: one row per deferred check with its comment, sum and whether it is paid, and the total; closed
 * sales are not orders.
 */
public class OrdersReportScenarioTest {

    /** Items of the report range list with local orders: today, dates, last closed shift, shift range. */
    private static final int TODAY = 0;
    private static final int LAST_CLOSED_SHIFT = 2;

    @Rule
    public final TemporaryFolder usb = new TemporaryFolder();

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final ExportScenario export = mock(ExportScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterWithFn(fp);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        exportTo(support.scenario(SaleReportScenario.class), export, ReportType.ORDERS, usb.getRoot().toPath());
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void reportHoldsEachDeferredCheckOfTheShift() throws Exception {
        sell(10000L);
        defer(25000L, "Иванов, доставка");
        defer(4000L, null);
        closeShift(tp, checkService);

        try (XSSFWorkbook book = new XSSFWorkbook(runReport(LAST_CLOSED_SHIFT))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Отчет о заказах|ФН 9960440300001234|Смены: 7", reportLine(sheet.getRow(0), 3));
            assertEquals("Дата|Смена|Номер|Штрихкод|Комментарий|Сумма|Статус", reportLine(sheet.getRow(1), 7));
            assertEquals("date|7|Иванов, доставка|250.00|Не оплачен", order(sheet.getRow(2)));
            assertEquals("date|7||40.00|Не оплачен", order(sheet.getRow(3)));
            assertEquals("|||||", reportLine(sheet.getRow(4), 6));
            assertEquals("||||Итого|290.00", reportLine(sheet.getRow(5), 6));
            assertNull(sheet.getRow(6));
        }
    }

    /** For a date range the report is built from the purchases created in it: only the deferred ones are orders. */
    @Test(timeout = 60000)
    public void reportForTodayLeavesOutClosedSales() throws Exception {
        sell(10000L);
        defer(25000L, "Петров");

        try (XSSFWorkbook book = new XSSFWorkbook(runReport(TODAY))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("date|7|Петров|250.00|Не оплачен", order(sheet.getRow(2)));
            assertEquals("||||Итого|250.00", reportLine(sheet.getRow(4), 6));
        }
    }

    private File runReport(int range) throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(SaleReportScenario.class).runWith(ReportType.ORDERS));
        ListBoxEntity ranges = support.nextDialog(ListBoxEntity.class, 20);
        ranges.getItems().get(range).execute();
        done.get(20, TimeUnit.SECONDS);
        return exportedFile(export, ReportType.ORDERS);
    }

    private void sell(long price) throws Exception {
        tp.addPosition(position(price), InsertType.Scanner);
        closeWithCash(tp, tp.getCheck(), price);
    }

    /** A check deferred as DeferScenarioImpl does it: the comment (blank - none), then the tech process defers it. */
    private void defer(long price, String comment) throws Exception {
        tp.addPosition(position(price), InsertType.Scanner);
        PurchaseEntity purchase = tp.getCheck();
        purchase.addExtData(PurchaseExtDataKey.DEFER_COMMENT, comment);
        tp.deferCheck(purchase);
        assertNull(tp.getCheck());
    }

    /** Date, shift, comment, sum and status of an order row (a deferred check in memory is not numbered yet). */
    private static String order(Row row) {
        return String.join("|", reportText(row, 0), reportText(row, 1), reportText(row, 4), reportText(row, 5), reportText(row, 6));
    }
}
