package ru.vallera.viki.touch.scenarios.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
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
    private final FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final ExportScenario export = mock(ExportScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(fp.getEklzNum()).thenReturn("9960440300001234");
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn("21", "22", "23");
        when(plugin.getShiftNumber()).thenReturn(7L);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
        when(usbStorage.getRootForReport(ReportType.ORDERS)).thenReturn(usb.getRoot().toPath());
        SaleReportScenario scenario = support.scenario(SaleReportScenario.class);
        setField(scenario, "usbStorageDaemon", usbStorage);
        setField(scenario, "exportScenario", export);
        tp.openShift(new DefaultScenarioListener() {
            @Override public boolean errorTryRepeat(Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status) { }
            @Override public void finish() { }
        }, false);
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
        closeShift();

        try (XSSFWorkbook book = new XSSFWorkbook(runReport(LAST_CLOSED_SHIFT))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Отчет о заказах|ФН 9960440300001234|Смены: 7", line(sheet.getRow(0), 3));
            assertEquals("Дата|Смена|Номер|Штрихкод|Комментарий|Сумма|Статус", line(sheet.getRow(1), 7));
            assertEquals("date|7|Иванов, доставка|250.00|Не оплачен", order(sheet.getRow(2)));
            assertEquals("date|7||40.00|Не оплачен", order(sheet.getRow(3)));
            assertEquals("|||||", line(sheet.getRow(4), 6));
            assertEquals("||||Итого|290.00", line(sheet.getRow(5), 6));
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
            assertEquals("||||Итого|250.00", line(sheet.getRow(4), 6));
        }
    }

    private File runReport(int range) throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(SaleReportScenario.class).runWith(ReportType.ORDERS));
        ListBoxEntity ranges = support.nextDialog(ListBoxEntity.class, 20);
        ranges.getItems().get(range).execute();
        done.get(20, TimeUnit.SECONDS);
        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(export).runWith(report.capture());
        assertEquals(ReportType.ORDERS, report.getValue().getType());
        return report.getValue().getFile().toFile();
    }

    private void sell(long price) throws Exception {
        tp.addPosition(position(price), InsertType.Scanner);
        PurchaseEntity purchase = tp.getCheck();
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(price);
        tp.addPayment(cash);
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);
        assertNull(tp.getCheck());
    }

    /** A check deferred as DeferScenarioImpl does it: the comment (blank - none), then the tech process defers it. */
    private void defer(long price, String comment) throws Exception {
        tp.addPosition(position(price), InsertType.Scanner);
        PurchaseEntity purchase = tp.getCheck();
        purchase.addExtData(PurchaseExtDataKey.DEFER_COMMENT, comment);
        tp.deferCheck(purchase);
        assertNull(tp.getCheck());
    }

    private void closeShift() {
        tp.closeShift(new CloseShiftListener() {
            @Override public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status, boolean discontinuous) { }
            @Override public void finish() { }
        }, false, false);
        assertTrue(checkService.isShiftClosed());
    }

    private static PositionEntity position(long price) {
        PositionEntity position = new PositionEntity();
        position.setPriceStart(price);
        position.setQnty(1000L);
        position.setMeasure(new MeasurePositionEntity());
        position.getMeasure().setCode("шт");
        return position;
    }

    /** Date, shift, comment, sum and status of an order row (a deferred check in memory is not numbered yet). */
    private static String order(Row row) {
        return String.join("|", text(row, 0), text(row, 1), text(row, 4), text(row, 5), text(row, 6));
    }

    /** The first cells of a row, "|" between them: "date", the shift number, sums with two decimals. */
    private static String line(Row row, int cells) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < cells; i++) {
            line.append(i > 0 ? "|" : "").append(text(row, i));
        }
        return line.toString();
    }

    private static String text(Row row, int cell) {
        if (row == null || row.getCell(cell) == null) {
            return "";
        }
        switch (row.getCell(cell).getCellType()) {
            case NUMERIC:
                return DateUtil.isCellDateFormatted(row.getCell(cell)) ? "date"
                        : String.format(java.util.Locale.ROOT, cell < 3 ? "%.0f" : "%.2f", row.getCell(cell).getNumericCellValue());
            case STRING:
                return row.getCell(cell).getStringCellValue();
            default:
                return "";
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
