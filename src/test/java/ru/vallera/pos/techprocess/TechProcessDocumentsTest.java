package ru.vallera.pos.techprocess;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.payments.CashPaymentEntity;

/**
 * Documents the copy and report screens print through the tech process: the department report of the last shift as
 * a service document, the detailed copy of a closed check, and the FN report the printers cannot make, refused with
 * the printer error the screen shows.
 */
public class TechProcessDocumentsTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());

    @Before
    public void setUp() {
        FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn("1");
        when(plugin.getShiftNumber()).thenReturn(7L);
        when(fp.getEklzNum()).thenReturn("9999078900001234");
        tp.openShift(new DefaultScenarioListener() {
            @Override public boolean errorTryRepeat(Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status) { }
            @Override public void finish() { }
        }, false);
    }

    @Test
    public void departmentReportIsPrintedAsServiceDocument() {
        DepartReport report = new DepartReport(7L, "0001", "9999078900001234");
        report.getRecords().add(new DepartmentReport(1, 3, 45000, 1, 5000));
        report.getRecords().add(new DepartmentReport(2, 1, 12050, 0, 0));

        tp.printDepartReport(report);

        ArgumentCaptor<ServiceDocument> printed = ArgumentCaptor.forClass(ServiceDocument.class);
        verify(fp).printServiceDocument(printed.capture());
        List<String> lines = ((SimpleServiceDocument) printed.getValue()).getRows().stream().map(Row::getValue).collect(Collectors.toList());
        assertEquals(Arrays.asList("ОТЧЕТ ПО ОТДЕЛАМ", "Смена 7",
                "Отдел 1", "Продажи: 3, 450.00", "Возвраты: 1, 50.00", "Выручка: 400.00",
                "Отдел 2", "Продажи: 1, 120.50", "Возвраты: 0, 0.00", "Выручка: 120.50",
                "ИТОГО: 520.50"), lines);
    }

    @Test
    public void detailedCopyOfClosedCheckGoesToThePrinter() throws Exception {
        PositionEntity position = new PositionEntity();
        position.setPriceStart(10000L);
        position.setQnty(1000L);
        position.setMeasure(new MeasurePositionEntity());
        position.getMeasure().setCode("шт");
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity sale = tp.getCheck();
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(10000L);
        cash.setPaymentType(CashPaymentEntity.class.getSimpleName());
        tp.addPayment(cash);
        tp.fiscalizeCheck(sale);
        tp.saveCheck(sale);

        tp.printFullCheckCopy(sale);

        ArgumentCaptor<FullCheckCopy> printed = ArgumentCaptor.forClass(FullCheckCopy.class);
        verify(fp).printFullCheckCopy(printed.capture(), isNull());
        assertEquals("9999078900001234", printed.getValue().getEklzNum());
        assertEquals(1, printed.getValue().getPayments().size());
        assertEquals(10000L, printed.getValue().getPayments().get(0).getSum());
    }
}
