package ru.vallera.viki.touch.scenarios;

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
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.DoubleFunction;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.mockito.ArgumentCaptor;

import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.catalog.limits.ProductLimitsService;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

/**
 * The setup the scenario tests share: the fiscal printer mocks, the devices around a purchase, checks closed in a
 * shift through the real check service and tech process, the export of a report to the stick and reading the
 * written .xlsx back.
 */
public final class ScenarioFixtures {

    /** The fiscal drive number of the printer of {@link #fiscalPrinterWithFn}. */
    public static final String FN = "9960440300001234";

    private ScenarioFixtures() {
    }

    // --- fiscal printer

    /**
     * The printer mock is connected, in shift 7 of its plugin, and numbers the checks it prints with the given numbers.
     *
     * @return the plugin mock of the printer
     */
    public static FiscalPrinterPlugin fiscalPrinterOfShift7(FiscalPrinter fp, String checkNumber, String... nextCheckNumbers) {
        FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn(checkNumber, nextCheckNumbers);
        when(plugin.getShiftNumber()).thenReturn(7L);
        when(plugin.getLastDocumentData()).thenReturn(new LastDocumentData()); // the Z report's FD
        return plugin;
    }

    /**
     * As {@link #fiscalPrinterOfShift7} with the fiscal drive {@link #FN} and the checks numbered 21, 22, 23.
     */
    public static FiscalPrinterPlugin fiscalPrinterWithFn(FiscalPrinter fp) {
        when(fp.getEklzNum()).thenReturn(FN);
        return fiscalPrinterOfShift7(fp, "21", "22", "23");
    }

    /**
     * The printer mock is connected, of FFD 1.05 without work modes, and numbers the checks it prints with the given
     * numbers.
     *
     * @return the info mock of the printer
     */
    public static FiscalPrinterInfo fiscalPrinterFfd105(FiscalPrinter fp, String checkNumber, String... nextCheckNumbers) {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
        when(fp.getInfo()).thenReturn(info);
        when(fp.isConnected()).thenReturn(true);
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn(checkNumber, nextCheckNumbers);
        when(info.getFfdVersion()).thenReturn(FFDVersion.FFD_v1_05);
        when(info.getWorkModes()).thenReturn(Collections.emptySet());
        return info;
    }

    /**
     * @return the given beans and after them the mocks of the devices and outside servers of a purchase (bank,
     * payment systems, customer display, cash drawer, hub, the database-backed limits, external loyalty)
     */
    public static Object[] withPurchaseDevices(Object... beans) {
        Object[] devices = {mock(Bank.class, RETURNS_MOCKS), mock(PaymentSystem.class), mock(CustomerDisplay.class),
                mock(CashDrawerModule.class), mock(HubServerBridge.class), mock(ProductLimitsService.class),
                mock(ExternalLoyaltyModule.class)};
        Object[] all = Arrays.copyOf(beans, beans.length + devices.length);
        System.arraycopy(devices, 0, all, beans.length, devices.length);
        return all;
    }

    // --- shift and checks

    /** Opens the shift through the tech process; an error fails the test. */
    public static void openShift(TechProcessImpl tp, boolean printDocument) {
        tp.openShift(new DefaultScenarioListener() {
            @Override public boolean errorTryRepeat(Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status) { }
            @Override public void finish() { }
        }, printDocument);
    }

    /** Closes the shift through the tech process (no document printed); an error fails the test. */
    public static void closeShift(TechProcessImpl tp, CheckServiceImpl checkService) {
        tp.closeShift(new CloseShiftListener() {
            @Override public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status, boolean discontinuous) { }
            @Override public void finish() { }
        }, false, false);
        assertTrue(checkService.isShiftClosed());
    }

    /** The position as one piece ("шт") at the given price. */
    public static <T extends PositionEntity> T piece(T position, long price) {
        position.setPriceStart(price);
        position.setQnty(1000L);
        position.setMeasure(new MeasurePositionEntity());
        position.getMeasure().setCode("шт");
        return position;
    }

    /** A position of one piece at the given price. */
    public static PositionEntity position(long price) {
        return piece(new PositionEntity(), price);
    }

    /** The payment of the given sum, its type named after its class. */
    public static <T extends PaymentEntity> T payment(T payment, long sum) {
        payment.setSumPay(sum);
        payment.setPaymentType(payment.getClass().getSimpleName());
        return payment;
    }

    /** Pays the current check, fiscalizes and saves it as the tech process does it. */
    public static PurchaseEntity fiscalizeAndSave(TechProcessImpl tp, PaymentEntity payment) throws Exception {
        tp.addPayment(payment);
        PurchaseEntity purchase = tp.getCheck();
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);
        return purchase;
    }

    /** Pays the check, fiscalizes and saves it; no check is left open. */
    public static PurchaseEntity close(TechProcessImpl tp, PurchaseEntity purchase, PaymentEntity payment) throws Exception {
        tp.addPayment(payment);
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);
        assertNull(tp.getCheck());
        return purchase;
    }

    /** As {@link #close(TechProcessImpl, PurchaseEntity, PaymentEntity)} paid in cash with the given sum. */
    public static PurchaseEntity closeWithCash(TechProcessImpl tp, PurchaseEntity purchase, long sum) throws Exception {
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(sum);
        return close(tp, purchase, cash);
    }

    // --- export to the stick and .xlsx

    /**
     * The scenario writes its report of the given type to the given folder of the stick and hands it to the export.
     */
    public static void exportTo(Object scenario, ExportScenario export, ReportType type, Path folder) throws Exception {
        USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
        when(usbStorage.getRootForReport(type)).thenReturn(folder);
        exportTo(scenario, export, usbStorage);
    }

    /** The scenario writes its reports through the given USB daemon and hands them to the export. */
    public static void exportTo(Object scenario, ExportScenario export, USBStorageDaemon usbStorage) throws Exception {
        setField(scenario, "usbStorageDaemon", usbStorage);
        setField(scenario, "exportScenario", export);
    }

    /**
     * @return the file of the one report of the given type handed to the export
     */
    public static File exportedFile(ExportScenario export, ReportType type) {
        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(export).runWith(report.capture());
        assertEquals(type, report.getValue().getType());
        return report.getValue().getFile().toFile();
    }

    /** The cells from..to-1 of a row as Excel shows them, "|" between them. */
    public static String formattedLine(Row row, int from, int to) {
        DataFormatter format = new DataFormatter();
        StringBuilder result = new StringBuilder();
        for (int i = from; i < to; i++) {
            result.append(i > from ? "|" : "").append(row.getCell(i) == null ? "" : format.formatCellValue(row.getCell(i)));
        }
        return result.toString();
    }

    /** The first cells of a row, each as the given text gives it, "|" between them. */
    public static String line(Row row, int cells, BiFunction<Row, Integer, String> text) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < cells; i++) {
            line.append(i > 0 ? "|" : "").append(text.apply(row, i));
        }
        return line.toString();
    }

    /** "date" for a date cell, a number as the given format writes it, text as is, "" for none. */
    public static String cellText(Row row, int cell, DoubleFunction<String> number) {
        if (row == null || row.getCell(cell) == null) {
            return "";
        }
        switch (row.getCell(cell).getCellType()) {
            case NUMERIC:
                return DateUtil.isCellDateFormatted(row.getCell(cell)) ? "date" : number.apply(row.getCell(cell).getNumericCellValue());
            case STRING:
                return row.getCell(cell).getStringCellValue();
            default:
                return "";
        }
    }

    /** A cell of the sales reports: "date", the first three numbers (shift, check) whole, sums with two decimals. */
    public static String reportText(Row row, int cell) {
        return cellText(row, cell, value -> String.format(Locale.ROOT, cell < 3 ? "%.0f" : "%.2f", value));
    }

    /** The first cells of a row of the sales reports ({@link #reportText}), "|" between them. */
    public static String reportLine(Row row, int cells) {
        return line(row, cells, ScenarioFixtures::reportText);
    }

    // --- reflection

    /** Sets the declared field of the target (a scenario's collaborator the test stands in for). */
    public static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
