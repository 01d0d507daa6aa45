package ru.vallera.viki.touch.scenarios.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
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
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The sales report of the export screen (SaleReportScenarioImpl) for the last closed shift, over the real check
 * service and tech process: one row per closed check with its sum and payment forms, and the totals of sales, refunds
 * and all; a shift without closed checks gives no report.
 */
public class SaleReportScenarioTest {

    /** Items of the report range list with local orders: today, dates, last closed shift, shift range. */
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
        // the USB daemon starts only with the UI: the report folder is the inserted stick
        USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
        when(usbStorage.getRootForReport(ReportType.SALES)).thenReturn(usb.getRoot().toPath());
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
    public void reportHoldsEachCheckAndTheTotals() throws Exception {
        CashPaymentEntity cash = payment(new CashPaymentEntity(), 15000L);
        cash.setChange(5000L);
        PurchaseEntity sale = sell(10000L, cash);
        sell(4000L, payment(new BankCardPaymentEntity(), 4000L));
        checkService.addCheckReturn(sale);
        close(tp.getCheck(), payment(new CashPaymentEntity(), 10000L));
        closeShift();

        runReportForLastClosedShift();

        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(export).runWith(report.capture());
        assertEquals(ReportType.SALES, report.getValue().getType());
        File file = report.getValue().getFile().toFile();
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("ФН 9960440300001234", text(sheet.getRow(0), 1));
            assertEquals("Дата|Смена|Номер чека|Тип|Сумма|CashPaymentEntity|BankCardPaymentEntity", line(sheet.getRow(1), 7));
            assertEquals("date|7|1|Продажа|100.00|100.00|", line(sheet.getRow(2), 7));
            assertEquals("date|7|2|Продажа|40.00||40.00", line(sheet.getRow(3), 7));
            assertEquals("date|7|3|Возврат|100.00|100.00|", line(sheet.getRow(4), 7));
            assertEquals("||||||", line(sheet.getRow(5), 7));
            assertEquals("|||Продажи|140.00|100.00|40.00", line(sheet.getRow(6), 7));
            assertEquals("|||Возвраты|100.00|100.00|0.00", line(sheet.getRow(7), 7));
            assertEquals("|||Итого|40.00|0.00|40.00", line(sheet.getRow(8), 7));
        }
    }

    @Test(timeout = 60000)
    public void shiftWithoutClosedChecksGivesNoReport() throws Exception {
        tp.addPosition(position(10000L), InsertType.Scanner);
        tp.cancelCheck();
        closeShift();

        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(SaleReportScenario.class).runWith(ReportType.SALES));
        pickLastClosedShift();
        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals("Отчет не сохранен", error.getInfo().getInformation());
        error.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        verify(export, never()).runWith(any());
        assertEquals(0, usb.getRoot().list().length);
    }

    private void runReportForLastClosedShift() throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(SaleReportScenario.class).runWith(ReportType.SALES));
        pickLastClosedShift();
        done.get(20, TimeUnit.SECONDS);
    }

    private void pickLastClosedShift() throws InterruptedException {
        ListBoxEntity ranges = support.nextDialog(ListBoxEntity.class, 20);
        assertEquals(4, ranges.getItems().size());
        ranges.getItems().get(LAST_CLOSED_SHIFT).execute();
    }

    /** A check of one position, paid, fiscalized and saved as the tech process does it. */
    private PurchaseEntity sell(long price, PaymentEntity payment) throws Exception {
        tp.addPosition(position(price), InsertType.Scanner);
        return close(tp.getCheck(), payment);
    }

    private PurchaseEntity close(PurchaseEntity purchase, PaymentEntity payment) throws Exception {
        tp.addPayment(payment);
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);
        assertNull(tp.getCheck());
        return purchase;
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

    private static <T extends PaymentEntity> T payment(T payment, long sum) {
        payment.setSumPay(sum);
        payment.setPaymentType(payment.getClass().getSimpleName());
        return payment;
    }

    /** The first cells of a row, "|" between them: "date", shift and check numbers, sums with two decimals. */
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
                return org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(row.getCell(cell)) ? "date"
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
