package ru.vallera.pos.fiscalprinter.atol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.check.ReportShiftEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinterImpl;
import ru.vallera.pos.fiscalprinter.OISMStatus;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.CashInScenarioListener;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.input.InputNumberScenario;
import ru.vallera.viki.core.scenarios.common.input.InputRangeScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.shifts.PrintFNDocumentScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.user.VikiUserService;

/**
 * Fiscal documents as the tech process has them printed: FiscalPrinterImpl builds each by template, the ATOL
 * plug-in prints and registers it on its driver's stand-in, a virtual printer whose printout is read back from
 * logs/. The shift is open at the start of each test.
 */
public class AtolFiscalPrintingTest {

    /** The marking system's codes: the marking stand-in's codes file. */
    private static final Path CODES = Paths.get("config", "standins", "crpt", "codes.txt");
    private static final String CODE = "010460123456789321ABCDEFGHIJKLM";
    /** The code as scanned: identifier, GS, key, GS, crypto code. */
    private static final String SCANNED = CODE + '\u001D' + "91EE10" + '\u001D' + "92AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+/=abcde";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PrinterOnStandIn printer;
    private byte[] codesBefore;
    private CheckServiceImpl checkService;
    private FiscalPrinterImpl fp;
    private TechProcessImpl tp;

    @Before
    public void setUp() throws Exception {
        codesBefore = Files.exists(CODES) ? Files.readAllBytes(CODES) : null;
        printer = new PrinterOnStandIn("atol", PrinterOnStandIn.atol(), "atol", mock(VikiUserService.class), mock(StartCatalogService.class));
        checkService = printer.checkService;
        fp = printer.fp;
        tp = printer.tp;
        openShift(tp, true);
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        if (codesBefore == null) {
            Files.deleteIfExists(CODES);
        } else {
            Files.write(CODES, codesBefore);
        }
    }

    private static void codes(String status) throws Exception {
        Files.createDirectories(CODES.getParent());
        Files.write(CODES, (CODE + "\t" + status + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static CloseShiftListener closeShiftListener() {
        return new CloseShiftListener() {
            @Override public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status, boolean discontinuous) { }
            @Override public void finish() { }
        };
    }

    private String printout() throws Exception {
        return printer.printout();
    }

    private static String lastFd(String printout) {
        Matcher fd = Pattern.compile("ФД: (\\d+) ").matcher(printout);
        String number = null;
        while (fd.find()) {
            number = fd.group(1);
        }
        return number;
    }

    private PurchaseEntity saleInCash(String name, long price, long cash) throws Exception {
        PositionEntity position = new PositionEntity();
        position.setName(name);
        position.setPriceStart(price);
        position.setQnty(2000L);
        position.setTax(Tax.NDS_20);
        tp.addPosition(position, InsertType.Scanner);
        return closeWithCash(tp, checkService.getCheck(), cash);
    }

    @Test
    public void saleInCashIsRegisteredWithItsPositionsPaymentsAndNumber() throws Exception {
        PurchaseEntity sale = saleInCash("Хлеб ржаной", 5000L, 15000L);

        String printout = printout();
        assertTrue(printout, printout.contains("КАССОВЫЙ ЧЕК: ПРИХОД"));
        assertTrue(printout, printout.matches("(?s).*Хлеб ржаной\\n  50.00 x 2 +=100.00\\n  НДС 20%\\n.*"));
        assertTrue(printout, printout.matches("(?s).*ИТОГ +=100.00\\nНАЛИЧНЫМИ +=150.00\\nСДАЧА +=50.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        assertEquals(lastFd(printout), sale.getFiscalDocNum());
        assertEquals(Long.valueOf(10000L), fp.getCurrentCash());
    }

    @Test
    public void refundGivesTheCashBack() throws Exception {
        saleInCash("Молоко", 8000L, 16000L);
        PositionEntity position = new PositionEntity();
        position.setName("Молоко");
        position.setPriceStart(8000L);
        position.setQnty(1000L);
        position.setTax(Tax.NDS_10);
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity refund = checkService.getCheck();
        refund.setOperationType(PurchaseEntity.OPERATION_TYPE_RETURN);
        closeWithCash(tp, refund, 8000L);

        String printout = printout();
        assertTrue(printout, printout.contains("ВОЗВРАТ ПРИХОДА"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + refund.getFiscalDocNum() + ": чек ВОЗВРАТ ПРИХОДА"));
        assertEquals(Long.valueOf(8000L), fp.getCurrentCash());
    }

    /** The check set as the sale menu's "Correction" sets it, a correction of an inflow: registered as such, not as a receipt. */
    @Test
    public void aCorrectionOfAnInflowIsRegisteredAsACorrection() throws Exception {
        tp.addPosition(position(4550L), InsertType.Scanner);
        PurchaseEntity correction = checkService.getCheck();
        correction.setPurchaseType(PurchaseType.CORRECTION_INFLOW);
        correction.addExtData(PurchaseExtDataKey.CORRECTION_TYPE, "ORDER");
        correction.addExtData(PurchaseExtDataKey.CORRECTION_DATE, "01.12.2026");
        correction.addExtData(PurchaseExtDataKey.CORRECTION_NUMBER, "7");
        closeWithCash(tp, correction, 4550L);

        String printout = printout();
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + correction.getFiscalDocNum() + ": чек КОРРЕКЦИЯ ПРИХОДА ==="));
    }

    @Test
    public void markedCodeFromTheCodesFileIsSoldWithTheCheck() throws Exception {
        codes("introduced");

        String result = fp.validateMarkCode(SCANNED, 1, 1000L, 0, ValidateInOISMMode.STANDARD_CHECK, 0);
        int tag2106 = fp.acceptMarkCode();
        PositionEntity position = position(300000L);
        position.setName("Туфли");
        position.setExciseBarcode(CODE);
        position.setTag_2106(tag2106);
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, checkService.getCheck(), 300000L);

        assertEquals("КМ проверен в ФН, результат положительный; Планируемый статус товара корректен", result);
        assertEquals(0b1111, tag2106);
        String printout = printout();
        assertTrue(printout, printout.matches("(?s).*Туфли\\n.*  \\[М\\+\\] КМ: " + CODE + "\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        OISMStatus oism = fp.getOISMStatus();
        assertEquals(0, oism.getSavedResultsCount());
        assertEquals(1, oism.getNotificationsCount());
        assertEquals(1, oism.getIncludedMarkCodesCount());
    }

    @Test
    public void soldMarkedCodeIsRefused() throws Exception {
        codes("sold");

        try {
            fp.validateMarkCode(SCANNED, 1, 1000L, 0, ValidateInOISMMode.STANDARD_CHECK, 0);
            fail("a sold code passed the check");
        } catch (MarkCodeValidationException e) {
            assertEquals("Внимание!\nКМ проверен в ФН, результат положительный\nПланируемый статус товара некорректен", e.getMessage());
        }
    }

    @Test
    public void checkCopyIsPrintedFromTheFiscalDrive() throws Exception {
        PurchaseEntity sale = saleInCash("Сыр", 30000L, 60000L);
        printer.markPrinted();

        tp.printCheckCopy(sale);

        String printout = printout();
        assertTrue(printout, printout.startsWith("КОПИЯ\n"));
        assertTrue(printout, printout.contains("Сыр\n"));
        assertTrue(printout, printout.contains("ФД: " + sale.getFiscalDocNum() + " "));
        assertTrue(printout, !printout.contains("ЗАРЕГИСТРИРОВАН"));
    }

    @Test
    public void xReportPrintsTheShiftCounters() throws Exception {
        saleInCash("Чай", 12000L, 24000L);

        tp.XReport(listener(new AtomicReference<>()));

        String printout = printout();
        assertTrue(printout, printout.matches("(?s).*X-ОТЧЕТ.*Продаж 1 +=240.00\\n  наличными +=240.00\\n.*"));
        assertTrue(printout, printout.contains("ПРИХОД: ЧЕКОВ 1\n  НАЛИЧНЫМИ =240.00"));
        // X-отчет остается документом смены (второй после чека) со счетчиками, без ФД: ФН его не регистрирует
        ShiftEntity shift = checkService.getShift();
        ReportShiftEntity report = (ReportShiftEntity) checkService.getDocumentByNumber(shift.getEklzNum(), shift.getNumShift(), 2L, "SHIFTS");
        assertEquals(Long.valueOf(24000L), report.getSumPurchase());
        assertEquals(null, report.getFiscalDocumentNumber());
    }

    @Test
    public void cashInIsRegistered() throws Exception {
        IntroductionEntity introduction = new IntroductionEntity();
        introduction.setValue(500000L);
        AtomicReference<Exception> error = new AtomicReference<>();
        tp.cashIn(new CashInListener(error, introduction));

        assertEquals(null, error.get());
        String printout = printout();
        assertTrue(printout, printout.matches("(?s).*ВНЕСЕНИЕ.*Сумма =5000.00\\n.*СУММА =5000.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + introduction.getFiscalDocNum() + ": внесение"));
        assertEquals(Long.valueOf(500000L), fp.getCurrentCash());
    }

    @Test
    public void zReportClosesTheShift() throws Exception {
        saleInCash("Кофе", 25000L, 50000L);

        tp.closeShift(closeShiftListener(), false, true);

        String printout = printout();
        assertTrue(printout, printout.matches("(?s).*ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ.*Продаж 1 +=500.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + lastFd(printout) + ": закрытие смены 1"));
        assertTrue(!fp.isShiftOpen());
        assertTrue(checkService.isShiftClosed());
    }

    /** The shift screen's goods report (the cashier enters the shift), laid out as a service document. */
    @Test
    public void goodsReportIsPrintedFromTheShiftScreen() throws Exception {
        saleInCash("Хлеб ржаной", 5000L, 15000L);
        InputNumberScenario inputShift = mock(InputNumberScenario.class);
        when(inputShift.runWith(any())).thenReturn(Optional.of(1L));
        ShiftManagementMode screen = printer.support().scenario(ShiftManagementMode.class);
        setField(screen, "inputNumberScenario", inputShift);
        Method print = screen.getClass().getDeclaredMethod("printGoodsReport");
        print.setAccessible(true);
        printer.markPrinted();

        print.invoke(screen);

        String printout = printout();
        assertTrue(printout, printout.matches("(?s)ОТЧЕТ ПО ТОВАРАМ\nСмена 1\nФН \\d+\n.*Хлеб ржаной\nПродажи: 2, 100.00\nВозвраты: 0, 0.00\nВыручка: 100.00\nИТОГО: 100.00\n.*"));
        assertTrue(printout, !printout.contains("ЗАРЕГИСТРИРОВАН"));
    }

    @Test
    public void lastZReportRepeatsAfterRestart() throws Exception {
        tp.closeShift(closeShiftListener(), false, true);
        String zReport = lastFd(printout());
        openShift(tp, true);
        saleInCash("Кофе", 25000L, 50000L);
        FiscalPrinterImpl restarted = printer.restarted(PrinterOnStandIn.atol());
        printer.markPrinted();

        restarted.printLastZReport();

        String printout = printout();
        assertTrue(printout, printout.startsWith("КОПИЯ\nОТЧЕТ О ЗАКРЫТИИ СМЕНЫ\nСМЕНА: 1\n"));
        assertTrue(printout, printout.contains("ФД: " + zReport + " "));
    }

    /** The shift screen's export of FN documents by number range, after the program started again. */
    @Test
    public void fnDocumentsAreExportedByNumberRangeAfterRestart() throws Exception {
        long last = Long.parseLong(saleInCash("Сыр", 30000L, 60000L).getFiscalDocNum());
        PrintFNDocumentScenario scenario = printer.support().scenario(PrintFNDocumentScenario.class);
        setField(scenario, "fp", printer.restarted(PrinterOnStandIn.atol()));
        InputRangeScenario range = mock(InputRangeScenario.class);
        when(range.runWith(any())).thenReturn(Optional.of(new ReportRangeLong(last - 1, last)));
        setField(scenario, "inputRange", range);
        ExportScenario export = mock(ExportScenario.class);
        exportTo(scenario, export, ReportType.FN_DOCUMENTS, folder.getRoot().toPath());
        Method save = scenario.getClass().getDeclaredMethod("saveFNDocuments");
        save.setAccessible(true);

        save.invoke(scenario);

        File file = exportedFile(export, ReportType.FN_DOCUMENTS);
        String exported = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals("fn_documents_" + (last - 1) + "-" + last + ".txt", file.getName());
        assertTrue(exported, exported.startsWith("ФД № " + (last - 1) + ": OPEN_SHIFT\nНомер ФД (1040): " + (last - 1) + "\n"));
        assertTrue(exported, exported.contains("\nФД № " + last + ": RECEIPT\nНомер ФД (1040): " + last + "\n"));
        assertTrue(exported, exported.contains("\nСумма расчета, указанного в чеке (1020): 60000\nСумма по чеку наличными (1031): 60000\n"));
    }

    /** A longer file left by an earlier export of the same range is replaced, not overwritten only in its start. */
    @Test
    public void fnDocumentsExportReplacesAnOlderFileOfTheSameRange() throws Exception {
        long last = Long.parseLong(saleInCash("Сыр", 30000L, 60000L).getFiscalDocNum());
        String fileName = "fn_documents_" + last + "-" + last + ".txt";
        StringBuilder older = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            older.append("СТАРАЯ ВЫГРУЗКА\n");
        }
        Files.write(folder.getRoot().toPath().resolve(fileName), older.toString().getBytes(StandardCharsets.UTF_8));
        PrintFNDocumentScenario scenario = printer.support().scenario(PrintFNDocumentScenario.class);
        setField(scenario, "fp", fp);
        InputRangeScenario range = mock(InputRangeScenario.class);
        when(range.runWith(any())).thenReturn(Optional.of(new ReportRangeLong(last, last)));
        setField(scenario, "inputRange", range);
        ExportScenario export = mock(ExportScenario.class);
        exportTo(scenario, export, ReportType.FN_DOCUMENTS, folder.getRoot().toPath());
        Method save = scenario.getClass().getDeclaredMethod("saveFNDocuments");
        save.setAccessible(true);

        save.invoke(scenario);

        File file = exportedFile(export, ReportType.FN_DOCUMENTS);
        String exported = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(fileName, file.getName());
        assertTrue(exported, exported.startsWith("ФД № " + last + ": RECEIPT\n"));
        assertTrue(exported, !exported.contains("СТАРАЯ ВЫГРУЗКА"));
    }

    @Test
    public void currentFnReportIsRegistered() throws Exception {
        printer.markPrinted();

        tp.printCurrentFNReport();

        String printout = printout();
        assertTrue(printout, printout.startsWith("ОТЧЕТ О ТЕКУЩЕМ СОСТОЯНИИ РАСЧЕТОВ\n"));
        assertTrue(printout, printout.contains("НЕПЕРЕДАННЫХ ФД: 1\n"));
        assertTrue(printout, printout.contains(": отчет о текущем состоянии расчетов ==="));
    }

    /** The shop index of the cash settings goes into the shift opened (the discounts take their shop number from it). */
    @Test
    public void shopIndexIsSetAtOpenShift() {
        tp.closeShift(closeShiftListener(), false, false);
        CashSettings settings = SettingsManager.getSettings(CashSettings.class);
        settings.getConfig().setString("shopIndex", "217");
        try {
            openShift(tp, true);
        } finally {
            settings.getConfig().removeProperty("shopIndex");
        }

        assertEquals(Long.valueOf(217L), checkService.getShift().getShopIndex());
    }

    @Test
    public void bankReportIsPrintedAsItsSlip() throws Exception {
        printer.markPrinted();
        fp.printBankReportDocument(new BankReportDocument(Arrays.asList("СВЕРКА ИТОГОВ\nТЕРМИНАЛ 0001", "ИТОГО 0.00")));

        String printout = printout();
        assertTrue(printout, printout.startsWith("СВЕРКА ИТОГОВ\nТЕРМИНАЛ 0001\nИТОГО 0.00\n"));
        assertTrue(printout, !printout.contains("ЗАРЕГИСТРИРОВАН"));
    }

    @Test
    public void openingAnOpenShiftIsRefused() {
        AtomicReference<Exception> error = new AtomicReference<>();

        tp.openShift(listener(error), true);

        assertEquals("Смена открыта - операция невозможна", error.get().getMessage());
        assertTrue(fp.isShiftOpen());
    }

    private static DefaultScenarioListener listener(AtomicReference<Exception> error) {
        return new CashInListener(error, null);
    }

    /** Keeps the error of the operation and does not repeat it. */
    private static class CashInListener implements CashInScenarioListener {
        private final AtomicReference<Exception> error;
        private final IntroductionEntity introduction;

        CashInListener(AtomicReference<Exception> error, IntroductionEntity introduction) {
            this.error = error;
            this.introduction = introduction;
        }

        @Override public IntroductionEntity requireIntroduction() { return introduction; }
        @Override public boolean errorTryRepeat(Exception e) { error.set(e); return false; }
        @Override public void showStatus(String status) { }
        @Override public void finish() { }
    }
}
