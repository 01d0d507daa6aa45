package ru.vallera.pos.fiscalprinter.pirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.payment;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseData;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseHolder;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinterImpl;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.loyal.StartLoyalServiceImpl;
import ru.vallera.pos.techprocess.CashInScenarioListener;
import ru.vallera.pos.techprocess.CashOutScenarioListener;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.additional_requisite.AdditionalRequisiteScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CorrectionScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SubtotalScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundByCheckScenario;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardDropdown;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CorrectionDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment.PaymentDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;
import vikiprint.VikiPrintDevice;

/**
 * Fiscal documents as the tech process has them printed: FiscalPrinterImpl builds each by template, the vikiprint
 * plug-in connects to the virtual ViKi Print by its port (127.0.0.1:port), which prints and registers them; its
 * printout is read back from logs/. The shift is open at the start of each test.
 */
public class PiritFiscalPrintingTest {

    /** The marking system's codes: the marking stand-in's codes file. */
    private static final Path CODES = Paths.get("config", "standins", "crpt", "codes.txt");
    private static final String CODE = "010460123456789321ABCDEFGHIJKLM";
    private static final String SOLD = "010460123456789321NOPQRSTUVWXYZ";

    private VikiPrintDevice device;
    private PrinterOnStandIn printer;
    private CheckServiceImpl checkService;
    private FiscalPrinterImpl fp;
    private TechProcessImpl tp;

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_vikiprint_state.properties")); // a new printer
        device = new VikiPrintDevice(0);
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        printer = new PrinterOnStandIn("vikiprint", plugin, "vikiprint", mock(StartCatalogService.class), new StartLoyalServiceImpl());
        checkService = printer.checkService;
        fp = printer.fp;
        tp = printer.tp;
        openShift(tp, true);
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        device.close();
    }

    private static String lastFd(String printout) {
        Matcher fd = Pattern.compile("ФД: (\\d+) ").matcher(printout);
        String number = null;
        while (fd.find()) {
            number = fd.group(1);
        }
        return number;
    }

    private void add(String name, long price, long quantity, Tax tax) throws Exception {
        PositionEntity position = new PositionEntity();
        position.setName(name);
        position.setPriceStart(price);
        position.setQnty(quantity);
        position.setTax(tax);
        tp.addPosition(position, InsertType.Scanner);
    }

    private PurchaseEntity saleInCash(String name, long price, long cash) throws Exception {
        add(name, price, 2000L, Tax.NDS_20);
        return closeWithCash(tp, checkService.getCheck(), cash);
    }

    @Test
    public void saleOfTwoProductsInCashIsRegisteredWithItsPositionsPaymentAndFiscalSign() throws Exception {
        add("Хлеб ржаной", 5000L, 2000L, Tax.NDS_20);
        add("Молоко", 8000L, 1000L, Tax.NDS_10);
        PurchaseEntity sale = closeWithCash(tp, checkService.getCheck(), 20000L);

        String printout = printer.printout();
        assertTrue(printout, printout.contains("КАССОВЫЙ ЧЕК: ПРИХОД"));
        assertTrue(printout, printout.matches("(?s).*Хлеб ржаной\\n  50.00 x 2 +=100.00\\n  НДС 20%\\n  ПОЛНЫЙ РАСЧЕТ\\nМолоко\\n  80.00 x 1 +=80.00\\n  НДС 10%\\n.*"));
        assertTrue(printout, printout.matches("(?s).*ИТОГ +=180.00\\nНАЛИЧНЫМИ +=200.00\\nСДАЧА +=20.00\\n.*"));
        assertTrue(printout, printout.matches("(?s).*ФД: " + sale.getFiscalDocNum() + "  ФП: \\d{10}\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        assertEquals(Long.valueOf(18000L), fp.getCurrentCash());
    }

    /** The current check through the subtotal: the key warning closed, the document type chosen where asked, cash paid. */
    private void subtotal(boolean outflow, String cash) throws Exception {
        ScenarioTestSupport support = printer.support();
        CompletableFuture<Void> done = CompletableFuture.runAsync(() -> support.scenario(SubtotalScenario.class).execute());
        SimpleDialogEntity warning;
        do { // the dialog of the check before is shown again as it changes
            warning = support.nextDialog(SimpleDialogEntity.class, 20);
        } while (!warning.getLeftAction().isPresent());
        warning.getLeftAction().get().execute(); // the licence warning: "Понятно"
        if (outflow) {
            support.nextDialog(ListBoxEntity.class, 20).getItems().get(1).execute(); // «Расход»
        }
        if (cash != null) { // a refund by check is paid as its sale
            PaymentDialogEntity payment = support.nextDialog(PaymentDialogEntity.class, 20);
            payment.paste(cash);
            payment.getCashPayment().execute();
        }
        SimpleDialogEntity given = support.nextDialog(SimpleDialogEntity.class, 20);
        while (!given.getRightAction().get().isEnabled()) {
            Thread.sleep(20);
        }
        given.getRightAction().get().execute(); // "Сумма выдана", "Чек выдан"
        done.get(20, TimeUnit.SECONDS);
    }

    @Test(timeout = 60000)
    public void anOutflowAndItsRefundByCheckAreRegisteredAsOutflowAndOutflowRefund() throws Exception {
        CashSettings settings = SettingsManager.getSettings(CashSettings.class);
        settings.setUseOutflow(true);
        IntroductionEntity introduction = new IntroductionEntity();
        introduction.setValue(10000L);
        tp.cashIn(new Listener(introduction, null)); // the money given out
        try {
            PositionEntity bread = position(4500L);
            bread.setName("Хлеб");
            tp.addPosition(bread, InsertType.Scanner);
            PurchaseEntity outflow = checkService.getCheck();
            subtotal(true, "45");
            PurchaseEntity refund = printer.support().scenario(MakeRefundByCheckScenario.class).runWith(outflow).get();
            subtotal(false, null);

            String printout = printer.printout();
            assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + outflow.getFiscalDocNum() + ": чек РАСХОД ==="));
            assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + refund.getFiscalDocNum() + ": чек ВОЗВРАТ РАСХОДА ==="));
        } finally {
            settings.setUseOutflow(false);
        }
    }

    @Test
    public void theSettlementTypeOfTheCheckIsRegisteredWithItsPositions() throws Exception {
        add("Хлеб", 4550L, 1000L, Tax.NDS_10);
        checkService.updateSettlementType(SettlementType.FULL_PREPAYMENT, 0L);
        PurchaseEntity sale = closeWithCash(tp, checkService.getCheck(), 4550L);

        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*Хлеб\\n  45.50 x 1 +=45.50\\n  НДС 10%\\n  ПРЕДОПЛАТА 100%\\nИТОГ.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
    }

    /** The sale menu's "Purchase.AddRequisite.Item" with a name and a value: the check is registered with that requisite. */
    @Test(timeout = 60000)
    public void theAdditionalRequisiteOfTheCheckIsRegisteredWithIt() throws Exception {
        add("Хлеб", 4550L, 1000L, Tax.NDS_10);
        PurchaseEntity check = checkService.getCheck();
        CompletableFuture<Void> added = CompletableFuture.runAsync(() -> printer.support().scenario(AdditionalRequisiteScenario.class).runWith(check));
        CardDialogEntity dialog = printer.support().nextDialog(CardDialogEntity.class, 20);
        ((CardInput) dialog.getItems().get(0)).setInputValue("код");
        ((CardInput) dialog.getItems().get(1)).setInputValue("42");
        dialog.getRightAction().execute();
        added.get(20, TimeUnit.SECONDS);
        closeWithCash(tp, check, 4550L);

        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*КАССОВЫЙ ЧЕК: ПРИХОД\n.*\nкод: 42\n.*=== ЗАРЕГИСТРИРОВАН ФД " + check.getFiscalDocNum() + ": чек ПРИХОД ===\n.*"));
    }

    @Test
    public void cashInRefundXReportCopyCorrectionAndZReportArePrinted() throws Exception {
        IntroductionEntity introduction = new IntroductionEntity();
        introduction.setValue(500000L);
        tp.cashIn(new Listener(introduction, null));
        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*ВНЕСЕНИЕ.*Сумма =5000.00\\n.*СУММА =5000.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + introduction.getFiscalDocNum() + ": внесение"));

        PurchaseEntity sale = saleInCash("Сыр", 30000L, 60000L);
        add("Сыр", 30000L, 1000L, Tax.NDS_20);
        PurchaseEntity refund = checkService.getCheck();
        refund.setOperationType(PurchaseEntity.OPERATION_TYPE_RETURN);
        closeWithCash(tp, refund, 30000L);
        printout = printer.printout();
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + refund.getFiscalDocNum() + ": чек ВОЗВРАТ ПРИХОДА"));
        assertEquals(Long.valueOf(530000L), fp.getCurrentCash());

        printer.markPrinted();
        tp.XReport(new Listener(null, null));
        printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*X-ОТЧЕТ.*Продаж 1 +=600.00\\n  наличными +=600.00\\n.*Возвратов 1 +=300.00\\n.*"));

        printer.markPrinted();
        tp.printCheckCopy(sale);
        printout = printer.printout();
        assertTrue(printout, printout.startsWith("КОПИЯ\n"));
        assertTrue(printout, printout.contains("ФД: " + sale.getFiscalDocNum() + " "));
        assertTrue(printout, !printout.contains("ЗАРЕГИСТРИРОВАН"));

        Correction correction = new Correction().setCashier(new Cashier("Анна", "", "Кассирова")).setPurchaseType(PurchaseType.CORRECTION_INFLOW)
                .setTax(Tax.NDS_20).setCorrectionType(CorrectionType.SELF).setReasonDate(LocalDate.of(2026, 12, 1)).setReasonNumber("7")
                .setCashSum(new BigDecimal("15.50")).setPrintCheck(true);
        tp.printCorrection(correction);
        printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*КОРРЕКЦИЯ ПРИХОДА.*Коррекция \\(SELF, основание 7 от 2026-12-01\\)\n  15.50 x 1 +=15.50\n.*"));
        assertTrue(printout, printout.contains("ФД: " + correction.getFiscalDocumentNumber() + "  ФП: " + correction.getFiscalDocumentSign() + "\n"));

        printer.markPrinted();
        tp.closeShift(new CloseShiftListener() {
            @Override public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status, boolean discontinuous) { }
            @Override public void finish() { }
        }, false, true);
        printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ.*Продаж 1 +=600.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + lastFd(printout) + ": закрытие смены 1"));
        assertTrue(!fp.isShiftOpen());
    }

    /** Sale, a product added, the menu's "Correction" of an outflow: the check is registered as that correction on the printer. */
    @Test(timeout = 60000)
    @SuppressWarnings("unchecked")
    public void theCheckOfTheSaleIsRegisteredAsACorrectionFromTheMenu() throws Exception {
        add("Хлеб", 4550L, 1000L, Tax.NDS_10);
        PurchaseEntity check = checkService.getCheck();
        CompletableFuture<Boolean> corrected = CompletableFuture.supplyAsync(
                () -> printer.support().scenario(CorrectionScenario.class).runWith(check).orElse(null));
        // licence 8 is not active on the printer: the warning's "Got it" goes on
        printer.support().nextDialog(SimpleDialogEntity.class, 20).getLeftAction().get().execute();

        CorrectionDialogEntity dialog = printer.support().nextDialog(CorrectionDialogEntity.class, 20);
        List<CardItem<?>> reason = ((CardGroup) dialog.getItems().get(0)).getItems();
        ((CardDropdown<CorrectionType>) reason.get(0)).setInputValue(CorrectionType.ORDER);
        ((CardDropdown<PurchaseType>) reason.get(1)).setInputValue(PurchaseType.CORRECTION_OUTFLOW);
        ((CardInput) ((CardGroup) reason.get(2)).getItems().get(0)).setInputValue("01.12.2026");
        ((CardInput) reason.get(3)).setInputValue("7");
        ((CardInput) ((CardGroup) dialog.getItems().get(3)).getItems().get(0)).setInputValue("45.50");
        dialog.getRightAction().execute();
        SimpleDialogEntity receipt = printer.support().nextDialog(SimpleDialogEntity.class, 20);
        while (!receipt.getRightAction().get().isEnabled()) {
            Thread.sleep(20);
        }
        receipt.getRightAction().get().execute();

        assertTrue(corrected.get(30, TimeUnit.SECONDS));
        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*КАССОВЫЙ ЧЕК: КОРРЕКЦИЯ РАСХОДА\n.*Коррекция \\(ORDER, основание 7 от 2026-12-01\\)\n"
                + ".*Хлеб\n  45.50 x 1 +=45.50\n.*НАЛИЧНЫМИ +=45.50\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + check.getFiscalDocNum() + ": чек КОРРЕКЦИЯ РАСХОДА"));
        // the correction keeps no change: its cash payment has its end sum, which the hub's document sends
        assertEquals(Long.valueOf(4550L), check.getPayments().get(0).getEndSumPay());
        printer.support().context().registerBean(VikiUserService.class, () -> mock(VikiUserService.class));
        PurchaseData hub = new PurchaseData(new PurchaseHolder(check, null), false);
        JsonNode sent = DefaultServerMapper.getInstance().getMapper().valueToTree(hub);
        assertEquals(4550L, sent.path("payments").path(0).path("sum").asLong());
        assertEquals(check.getFiscalDocNum(), sent.path("numberFd").asText()); // and the number and sign of its fiscal document
        assertTrue(printout, printout.contains("ФД: " + check.getFiscalDocNum() + "  ФП: " + sent.path("fiscalSign").asText() + "\n"));
    }

    @Test
    public void theWiFiNetworkGivenToThePrinterIsItsStatus() {
        assertTrue(fp.setWiFiSettings("Магазин", "secret"));

        assertEquals("Магазин", fp.getWiFiStatus().getNetworkName());
        assertEquals("127.0.0.1", fp.getWiFiStatus().getOwnIp());
    }

    /** The virtual printer as the stand-ins run it: a process of its own on the given port, up when it says it listens. */
    private static Process printerProcess(int port) throws Exception {
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), VikiPrintDevice.class.getName(), String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        return process;
    }

    /** A check paid, the virtual printer stopped and started again under the register: its print fails once, the repeat registers it. */
    @Test(timeout = 60000)
    public void theCheckIsRegisteredOnRepeatAfterThePrinterIsStartedAgain() throws Exception {
        device.close();
        Process running = printerProcess(device.getPort());
        try {
            fp.forceStop();
            fp.start(); // the register on the printer's process
            add("Молоко", 8000L, 1000L, Tax.NDS_10);
            PurchaseEntity sale = checkService.getCheck();
            tp.addPayment(payment(new CashPaymentEntity(), 8000L));
            running.destroy();
            running.waitFor();
            running = printerProcess(device.getPort());
            try {
                tp.fiscalizeCheck(sale);
                fail("the check is registered over the connection of the stopped printer");
            } catch (FiscalPrinterException e) {
                assertEquals("Нет связи с ККТ: ККТ закрыла соединение", e.getMessage());
            }

            tp.fiscalizeCheck(sale); // "Common.Buttons.Repeat"
            tp.saveCheck(sale);

            assertTrue(printer.printout().contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        } finally {
            running.destroy();
        }
    }

    /** The register and the virtual printer started again on the printer's state in logs/. */
    private FiscalPrinterImpl restarted() throws Exception {
        fp.forceStop();
        device.close();
        device = new VikiPrintDevice(0);
        PiritPrinter plugin = new PiritPrinter();
        plugin.setPort("127.0.0.1:" + device.getPort());
        return printer.restarted(plugin);
    }

    @Test
    public void restartOfTheRegisterAndThePrinterInTheShiftKeepsItOpen() throws Exception {
        long shift = fp.getShiftNumber();

        FiscalPrinterImpl restarted = restarted();

        assertTrue(restarted.isShiftOpen());
        assertEquals(Long.valueOf(shift), restarted.getShiftNumber());
        restarted.forceStop();
    }

    @Test
    public void lastZReportRepeatsAndIsReadFromTheFiscalDriveAfterRestart() throws Exception {
        tp.closeShift(new CloseShiftListener() {
            @Override public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status, boolean discontinuous) { }
            @Override public void finish() { }
        }, false, true);
        String zReport = lastFd(printer.printout());
        openShift(tp, true);
        FiscalPrinterImpl restarted = restarted();
        printer.markPrinted();

        restarted.printLastZReport();

        String printout = printer.printout();
        assertTrue(printout, printout.startsWith("КОПИЯ\nОТЧЕТ О ЗАКРЫТИИ СМЕНЫ\n"));
        assertTrue(printout, printout.contains("ФД: " + zReport + " "));
        assertTrue(restarted.getArchiveDocument(Long.parseLong(zReport)).startsWith("ФД № " + zReport + ": CLOSE_SHIFT\nНомер ФД (1040): " + zReport + "\n"));
        assertEquals(LocalDate.now(), restarted.getFirstUnsentDocumentDate());
        restarted.forceStop();
    }

    @Test
    public void aMarkedCodeInCirculationIsSoldWithTheCheckAndASoldOneIsRefused() throws Exception {
        byte[] codesBefore = Files.exists(CODES) ? Files.readAllBytes(CODES) : null;
        Files.createDirectories(CODES.getParent());
        Files.write(CODES, (CODE + "\tintroduced\n" + SOLD + "\tsold\n").getBytes(StandardCharsets.UTF_8));
        try {
            String result = fp.validateMarkCode(scanned(CODE), 1, 1000L, 0, ValidateInOISMMode.STANDARD_CHECK, 0);
            PositionEntity position = new PositionEntity();
            position.setName("Туфли");
            position.setPriceStart(300000L);
            position.setQnty(1000L);
            position.setTax(Tax.NDS_20);
            position.setExciseBarcode(CODE);
            position.setTag_2106(fp.acceptMarkCode());
            tp.addPosition(position, InsertType.Scanner);
            PurchaseEntity sale = closeWithCash(tp, checkService.getCheck(), 300000L);

            assertEquals("КМ проверен в ФН, результат положительный; Планируемый статус товара корректен", result);
            String printout = printer.printout();
            assertTrue(printout, printout.matches("(?s).*Туфли\\n.*  \\[М\\+\\] КМ: " + CODE + "\\n.*"));
            assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
            assertEquals(1, fp.getOISMStatus().getNotificationsCount());
            try {
                fp.validateMarkCode(scanned(SOLD), 1, 1000L, 0, ValidateInOISMMode.STANDARD_CHECK, 0);
                fail("a sold code passed the check");
            } catch (MarkCodeValidationException e) {
                assertEquals("Внимание!\nКМ проверен в ФН, результат положительный\nПланируемый статус товара некорректен", e.getMessage());
            }
        } finally {
            if (codesBefore == null) {
                Files.deleteIfExists(CODES);
            } else {
                Files.write(CODES, codesBefore);
            }
        }
    }

    /** The code as scanned: identifier, GS, key, GS, crypto code. */
    private static String scanned(String code) {
        return code + '\u001D' + "91EE10" + '\u001D' + "92AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+/=abcde";
    }

    @Test
    public void aSecondShiftACheckPaidShortACashOutAboveTheDrawerAndKeyActivationAreRefused() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        tp.openShift(new Listener(null, error), true);
        assertEquals("Смена открыта - операция невозможна", error.get().getMessage());

        add("Чай", 12000L, 1000L, Tax.NDS_20);
        PurchaseEntity purchase = checkService.getCheck();
        purchase.setShift(checkService.getShift());
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(5000L);
        tp.addPayment(cash);
        try {
            fp.printCheck(new Check(purchase, new Cashier("Анна", "", "Кассирова"), 1L), null, null);
            fail("a check paid short is registered");
        } catch (FiscalPrinterException e) {
            assertEquals("Сумма оплаты меньше суммы чека", e.getMessage());
        }

        WithdrawalEntity withdrawal = new WithdrawalEntity();
        withdrawal.setValue(100L);
        error.set(null);
        tp.cashOut(new Listener(null, error) {
            @Override public WithdrawalEntity requireWithdrawals() { return withdrawal; }
        });
        assertEquals("Недостаточно наличности в кассе", error.get().getMessage());
        assertEquals(Long.valueOf(0L), fp.getCurrentCash());

        try {
            fp.keyActivation("KEY");
            fail("a key is activated");
        } catch (FiscalPrinterException e) {
            assertEquals("Ключ активации не принят", e.getMessage());
        }
        assertFalse(fp.getLicenseState(8).isActive());
    }

    /** Keeps the error of the operation (or fails the test without a place for it) and does not repeat it. */
    private static class Listener implements CashInScenarioListener, CashOutScenarioListener {
        private final IntroductionEntity introduction;
        private final AtomicReference<Exception> error;

        Listener(IntroductionEntity introduction, AtomicReference<Exception> error) {
            this.introduction = introduction;
            this.error = error;
        }

        @Override public IntroductionEntity requireIntroduction() { return introduction; }
        @Override public WithdrawalEntity requireWithdrawals() { return null; }
        @Override public boolean errorTryRepeat(Exception e) {
            if (error == null) {
                throw new AssertionError(e);
            }
            error.set(e);
            return false;
        }
        @Override public void showStatus(String status) { }
        @Override public void finish() { }
    }
}
