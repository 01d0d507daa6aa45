package ru.vallera.pos.techprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.events.CashOperationsListener;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.payments.CashPaymentEntity;

/**
 * Смена, внесение и продажа за наличные через техпроцесс; фискальный регистратор подменен.
 */
public class TechProcessImplTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessEventsImpl events = new TechProcessEventsImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, events);

    private static class ShiftListener implements DefaultScenarioListener {
        final List<Exception> errors = new ArrayList<>();
        boolean finished;

        @Override
        public boolean errorTryRepeat(Exception e) {
            errors.add(e);
            return false;
        }

        @Override
        public void showStatus(String status) {
        }

        @Override
        public void finish() {
            finished = true;
        }
    }

    @Before
    public void setUp() {
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(plugin.getShiftNumber()).thenReturn(7L);
        when(plugin.getCashNumber()).thenReturn(3L);
        when(fp.getShiftCounters()).thenReturn(new ShiftCounters());
        when(plugin.getLastDocumentData()).thenReturn(new LastDocumentData());
        when(fp.getEklzNum()).thenReturn("9999078900001234");
    }

    private ShiftEntity openShift() {
        ShiftListener listener = new ShiftListener();
        tp.openShift(listener, true);
        assertTrue(listener.finished);
        return checkService.getShift();
    }

    @Test
    public void openAndCloseShift() {
        ShiftEntity shift = openShift();
        verify(plugin).openShift(any(), eq(true));
        assertEquals(Long.valueOf(7L), shift.getNumShift());
        assertEquals(Long.valueOf(3L), shift.getCashNum());

        List<Set<String>> closed = new ArrayList<>();
        tp.closeShift(new CloseShiftListener() {
            @Override
            public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void setStatus(DocumentType status) {
            }

            @Override
            public void showStatus(String status, boolean discontinuous) {
            }

            @Override
            public void finish(Set<String> closedDocuments) {
                closed.add(closedDocuments);
            }

            @Override
            public void finish() {
            }
        }, false, false);

        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(plugin).printZReport(report.capture(), eq(false));
        assertTrue(report.getValue().isZReport());
        assertEquals(Long.valueOf(7L), report.getValue().getShiftNum());
        assertTrue(closed.get(0).contains("z_report"));
        assertEquals(ShiftEntity.STATE_CLOSED, shift.getState());
        assertTrue(checkService.isShiftClosed());
    }

    @Test
    public void printerErrorOnOpenShiftGoesToListener() {
        when(fp.isConnected()).thenReturn(false);
        ShiftListener listener = new ShiftListener();

        tp.openShift(listener, true);

        assertEquals(1, listener.errors.size());
        assertTrue(listener.errors.get(0) instanceof FiscalPrinterException);
        assertTrue(checkService.isShiftClosed());
    }

    @Test
    public void cashInIsPrintedAndKeptInShift() {
        ShiftEntity shift = openShift();
        List<Long> inSums = new ArrayList<>();
        events.addCashOperationListener(new CashOperationsListener() {
            @Override public void eventCashOutStart() { }
            @Override public void eventCashOutFinished(Long outSum) { }
            @Override public void eventCashInStart() { }
            @Override public void eventCashInFinished(Long inSum) { inSums.add(inSum); }
        });
        IntroductionEntity introduction = new IntroductionEntity();
        introduction.setValue(500000L);

        tp.cashIn(new CashInScenarioListener() {
            @Override public IntroductionEntity requireIntroduction() { return introduction; }
            @Override public boolean errorTryRepeat(Exception e) { throw new AssertionError(e); }
            @Override public void showStatus(String status) { }
            @Override public void finish() { }
        });

        ArgumentCaptor<Money> money = ArgumentCaptor.forClass(Money.class);
        verify(fp).printMoneyDocument(money.capture(), isNull(), isNull());
        assertEquals(500000L, money.getValue().getValue());
        assertSame(introduction, checkService.searchIntroductionsByShift(shift)[0]);
        assertEquals(List.of(500000L), inSums);
    }

    @Test
    public void cashSaleWithChangeIsFiscalizedAndClosed() throws Exception {
        openShift();
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn("15");
        PositionEntity position = new PositionEntity();
        position.setPriceStart(10000L);
        position.setQnty(1000L);
        tp.addPosition(position, InsertType.Scanner);
        CashPaymentEntity cash = new CashPaymentEntity();
        cash.setSumPay(15000L);
        cash.setChange(5000L);
        cash.setPaymentType("CashPaymentEntity");
        tp.addPayment(cash);

        PurchaseEntity purchase = tp.getCheck();
        tp.fiscalizeCheck(purchase);
        tp.saveCheck(purchase);

        ArgumentCaptor<Check> check = ArgumentCaptor.forClass(Check.class);
        verify(fp).printCheck(check.capture(), isNull(), isNull());
        assertEquals(Long.valueOf(10000L), check.getValue().getCheckSumStart());
        assertEquals(0, check.getValue().getPayments().get(0).getIndexPayment());
        assertEquals(15000L, check.getValue().getPayments().get(0).getSum());
        assertTrue(check.getValue().getPayments().get(0).isContainsChange());
        assertEquals(CheckStatus.Registered, purchase.getCheckStatus());
        assertTrue(purchase.getCommited());
        assertNull(tp.getCheck());
        assertNotNull(checkService.searchLastCheque());
    }

    @Test
    public void repeatedCloseShiftPrintsTheZReportOnce() {
        CheckServiceImpl failsOnce = new CheckServiceImpl() {
            boolean failed;

            @Override
            public void closeShift(ShiftEntity sh) {
                if (!failed) {
                    failed = true;
                    throw new CashException("shift not saved");
                }
                super.closeShift(sh);
            }
        };
        TechProcessImpl process = new TechProcessImpl(fp, failsOnce, events);
        process.openShift(new ShiftListener(), true);

        process.closeShift(new CloseShiftListener() {
            @Override
            public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) {
                return true;
            }

            @Override
            public void setStatus(DocumentType status) {
            }

            @Override
            public void showStatus(String status, boolean discontinuous) {
            }

            @Override
            public void finish() {
            }
        }, false, false);

        verify(plugin, times(1)).printZReport(any(), eq(false));
        assertTrue(failsOnce.isShiftClosed());
    }
}
