package ru.vallera.viki.touch.scenarios.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftPaymentInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.places.shift.ShiftsPlaceManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;

/**
 * The shift report on the shift screen (ShiftManagementModeImpl): after a shift opened through the tech process,
 * the screen shows the printer's shift counters: cash in the drawer, sales, returns, cash in/out and the totals by
 * payment form; the cash amount is hidden from a cashier without the VIEW_CASH right.
 */
public class ShiftCountersReportTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
    private final VikiUserService users = mock(VikiUserService.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());

    private ScenarioTestSupport support;

    @Before
    public void setUp() {
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(fp.getCurrentCash()).thenReturn(100000L);
        when(plugin.getShiftNumber()).thenReturn(5L);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents(), users,
                mock(StartCatalogService.class));
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void shiftScreenShowsTheShiftSums() {
        tp.openShift(new DefaultScenarioListener() {
            @Override
            public boolean errorTryRepeat(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void showStatus(String status) {
            }

            @Override
            public void finish() {
            }
        }, true);
        ShiftCounters counters = new ShiftCounters();
        counters.setSumCashEnd(350000L);
        counters.setSumSale(300000L);
        counters.setSumCashPurchase(200000L);
        counters.setSumCashlessPurchase(100000L);
        counters.setSumReturn(20000L);
        counters.setSumCashReturn(20000L);
        counters.setSumCashIn(100000L);
        counters.setSumCashOut(30000L);
        when(fp.getShiftCounters()).thenReturn(counters);
        when(fp.isShiftOpen()).thenReturn(true);
        when(fp.isShowTotals()).thenReturn(true);
        when(users.checkUserRight(VikiRight.CASH_IN_CASH_OUT)).thenReturn(true);

        ((ShiftManagementModeImpl) support.scenario(ShiftManagementMode.class)).updateShiftState();

        ShiftsPlaceManager screen = support.ui(ShiftsPlaceManager.class);
        ArgumentCaptor<ShiftInfo> shift = ArgumentCaptor.forClass(ShiftInfo.class);
        verify(screen).updateShiftInfo(shift.capture());
        assertTrue(shift.getValue().isShiftOpened());
        ArgumentCaptor<ShiftCountersInfo> shown = ArgumentCaptor.forClass(ShiftCountersInfo.class);
        verify(screen, timeout(10000)).updateShiftCounters(shown.capture());
        ShiftCountersInfo report = shown.getValue();
        assertTrue(report.getTitle(), report.getTitle().startsWith("Смена № 5. Смена открыта "));
        assertEquals(350000L, report.getAmount());
        assertEquals(300000L, report.getSales());
        assertEquals(20000L, report.getReturns());
        assertEquals(100000L, report.getCashIn());
        assertEquals(30000L, report.getCashOut());
        assertEquals(100000L, report.getBeginAmount());
        assertEquals(List.of("Наличные 200000", "Безналичные 100000"), lines(report.getSalesTotals()));
        assertEquals(List.of("Наличные 20000"), lines(report.getReturnsTotals()));
        assertTrue("the cash amount is hidden without VIEW_CASH", report.isHideAmount());
        assertFalse(report.isHideCashOperations());
    }

    /** The printer fails while the shift screen opens: its error, with restart and retry, stays on the screen. */
    @Test(timeout = 60000)
    public void printerErrorOnOpeningStaysShown() throws Exception {
        when(fp.getLicenseState(anyInt())).thenThrow(new FiscalPrinterException("Нет связи с ФР"));
        when(fp.isShiftOpen()).thenThrow(new FiscalPrinterException("Нет связи с ФР"));

        ((ShiftManagementModeImpl) support.scenario(ShiftManagementMode.class)).onActivateMode();

        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 10);
        DialogManager dialogs = support.ui(DialogManager.class);
        InOrder order = inOrder(dialogs);
        order.verify(dialogs).closeDialog();
        order.verify(dialogs).showDialog(error);
    }

    private static List<String> lines(List<ShiftPaymentInfo> totals) {
        return totals.stream().map(t -> t.getTitle() + " " + t.getAmount()).collect(Collectors.toList());
    }
}
