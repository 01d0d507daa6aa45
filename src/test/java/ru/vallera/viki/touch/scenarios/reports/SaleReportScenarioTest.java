package ru.vallera.viki.touch.scenarios.reports;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.close;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.reportLine;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.reportText;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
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
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final ExportScenario export = mock(ExportScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterWithFn(fp);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        // the USB daemon starts only with the UI: the report folder is the inserted stick
        exportTo(support.scenario(SaleReportScenario.class), export, ReportType.SALES, usb.getRoot().toPath());
        openShift(tp, false);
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
        close(tp, tp.getCheck(), payment(new CashPaymentEntity(), 10000L));
        closeShift(tp, checkService);

        runReportForLastClosedShift();

        File file = exportedFile(export, ReportType.SALES);
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("ФН 9960440300001234", reportText(sheet.getRow(0), 1));
            assertEquals("Дата|Смена|Номер чека|Тип|Сумма|CashPaymentEntity|BankCardPaymentEntity", reportLine(sheet.getRow(1), 7));
            assertEquals("date|7|1|Продажа|100.00|100.00|", reportLine(sheet.getRow(2), 7));
            assertEquals("date|7|2|Продажа|40.00||40.00", reportLine(sheet.getRow(3), 7));
            assertEquals("date|7|3|Возврат|100.00|100.00|", reportLine(sheet.getRow(4), 7));
            assertEquals("||||||", reportLine(sheet.getRow(5), 7));
            assertEquals("|||Продажи|140.00|100.00|40.00", reportLine(sheet.getRow(6), 7));
            assertEquals("|||Возвраты|100.00|100.00|0.00", reportLine(sheet.getRow(7), 7));
            assertEquals("|||Итого|40.00|0.00|40.00", reportLine(sheet.getRow(8), 7));
        }
    }

    @Test(timeout = 60000)
    public void shiftWithoutClosedChecksGivesNoReport() throws Exception {
        tp.addPosition(position(10000L), InsertType.Scanner);
        tp.cancelCheck();
        closeShift(tp, checkService);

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
        return close(tp, tp.getCheck(), payment);
    }
}
