package ru.vallera.viki.touch.scenarios.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.time.Timer;
import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.UserEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckOpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.CloseShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.OpenShiftScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.touch.daemons.StatusDaemon;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;

/**
 * Opening and then closing a shift from the shift screen: OpenShiftScenarioImpl and CloseShiftScenarioImpl as
 * ScenarioLoader joins them, over the real tech process and check service; the fiscal printer is a mock, or the ATOL
 * virtual printer where the case prints.
 */
public class OpenCloseShiftScenarioTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class);
    private final FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
    private final HubServerBridge hub = mock(HubServerBridge.class);
    private final StatusDaemon statusDaemon = mock(StatusDaemon.class);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());

    private ScenarioTestSupport support;
    private FiscalPrinterState printerState;

    @Before
    public void setUp() throws Exception {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(info.getStatusTimeout()).thenReturn(5000L);
        when(fp.getInfo()).thenReturn(info);
        when(fp.getPrinterStatus()).thenReturn(StatusFP.normalStatus());
        when(fp.isFiscalPrinterDateAllowToWork()).thenReturn(true);
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(plugin.getShiftNumber()).thenReturn(12L);
        when(plugin.getCashNumber()).thenReturn(1L);
        when(fp.getShiftCounters()).thenReturn(new ShiftCounters());
        when(plugin.getLastDocumentData()).thenReturn(new LastDocumentData());

        printerState = new FiscalPrinterState(fp);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents(), hub,
                mock(ExternalLoyaltyModule.class), mock(VikiUserService.class), mock(StartCatalogService.class));
        // the daemons start only with the UI (DaemonManager): hand the status daemon to the scenarios as it would
        setField(support.scenario(OpenShiftScenario.class), "statusDaemon", statusDaemon);
        setField(support.scenario(CloseShiftScenario.class), "statusDaemon", statusDaemon);
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        if (printerState != null) {
            printerState.restore();
        }
    }

    @Test(timeout = 60000)
    public void shiftIsOpenedThenClosedWithZReport() {
        support.scenario(OpenShiftScenario.class).run();

        verify(plugin).openShift(any(Cashier.class), eq(true));
        assertTrue(checkService.isShiftOpened());
        assertEquals(Long.valueOf(12L), checkService.getShift().getNumShift());
        verify(hub).sendDocumentsAndCounters();
        verify(support.ui(DialogManager.class), atLeastOnce()).hideSpinner();
        assertFalse("the check operations are unlocked again", tp.isOperationLocked());

        support.scenario(CloseShiftScenario.class).run();

        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(fp).printZReport(report.capture(), isNull(), isNull());
        assertTrue(report.getValue().isZReport());
        assertEquals(Long.valueOf(12L), report.getValue().getShiftNum());
        assertTrue(checkService.isShiftClosed());
        verify(support.ui(DialogManager.class), atLeastOnce()).showSpinner(any(SpinnerEntity.class));
        verify(support.ui(StatusManager.class)).removeStatuses(AlertStatusItem.SHIFT_IS_OVER);
        verify(hub).sendDocumentsAndCounters(true, true);
        verify(statusDaemon, times(2)).batteryCheck();
        assertFalse(tp.isOperationLocked());
    }

    /** With automatic withdrawal on (sale rules), closing the shift first withdraws all the cash in the drawer. */
    @Test(timeout = 60000)
    public void autoWithdrawalTakesTheCashBeforeZReport() {
        when(fp.printMoneyDocument(any(Money.class), isNull(), isNull())).thenReturn("5");
        SettingsManager.getSettings(CashSettings.class).getConfig().setBoolean("autoWithdrawal", true);
        try {
            support.scenario(OpenShiftScenario.class).run();
            ShiftEntity shift = checkService.getShift();
            when(fp.getCurrentCash()).thenReturn(150000L, 0L);
            support.scenario(CloseShiftScenario.class).run();

            ArgumentCaptor<Money> money = ArgumentCaptor.forClass(Money.class);
            InOrder order = inOrder(fp, plugin);
            order.verify(fp).printMoneyDocument(money.capture(), isNull(), isNull());
            order.verify(fp).printZReport(any(Report.class), isNull(), isNull());
            assertEquals(InventoryOperationType.CASH_OUT, money.getValue().getOperationType());
            assertEquals(Long.valueOf(150000L), money.getValue().getSumCoins());
            WithdrawalEntity[] withdrawals = checkService.searchWithdrawalsByShift(shift);
            assertEquals(1, withdrawals.length);
            assertEquals(Long.valueOf(150000L), withdrawals[0].getValue());
            assertTrue(checkService.isShiftClosed());
        } finally {
            SettingsManager.getSettings(CashSettings.class).getConfig().removeProperty("autoWithdrawal");
        }
    }

    /**
     * With the goods report after close grouped by cashier (sale rules), each cashier of the shift gets his own, printed
     * on the ATOL virtual printer after the Z report; the close then goes on to its last steps.
     */
    @Test(timeout = 60000)
    public void goodsReportAfterCloseIsPrintedPerCashier() throws Exception {
        tearDown(); // this case runs on the virtual printer instead of the mock
        support = null;
        printerState = null;
        CashSettings settings = SettingsManager.getSettings(CashSettings.class);
        settings.getConfig().setBoolean("printGoodsReportAfterCloseShift", true);
        settings.getConfig().setBoolean("groupGoodsReportByCashier", true);
        try (PrinterOnStandIn printer = new PrinterOnStandIn("atol", PrinterOnStandIn.atol(), "atol", mock(VikiUserService.class), mock(StartCatalogService.class))) {
            printerState = new FiscalPrinterState(printer.fp);
            setField(printer.support().scenario(OpenShiftScenario.class), "statusDaemon", statusDaemon);
            setField(printer.support().scenario(CloseShiftScenario.class), "statusDaemon", statusDaemon);
            printer.support().scenario(OpenShiftScenario.class).run();
            for (String cashier : new String[]{"Иванов", "Петров"}) {
                printer.checkService.createSessionCash(new UserEntity(cashier.substring(0, 1), null, cashier, null));
                printer.tp.addPosition(position(5000L), InsertType.Scanner);
                closeWithCash(printer.tp, printer.tp.getCheck(), 5000L);
            }
            printer.markPrinted();

            printer.support().scenario(CloseShiftScenario.class).run();

            String printout = printer.printout();
            assertTrue(printout, printout.matches("(?s).*ЗАРЕГИСТРИРОВАН ФД \\d+: закрытие смены 1 ===\\n.*"
                    + "ОТЧЕТ ПО ТОВАРАМ\\nСмена 1\\nФН \\d+\\nКассир Иванов\\n.*ИТОГО: 50.00\\n.*"
                    + "ОТЧЕТ ПО ТОВАРАМ\\nСмена 1\\nФН \\d+\\nКассир Петров\\n.*ИТОГО: 50.00\\n.*"));
            assertTrue(printer.checkService.isShiftClosed());
            verify(printer.support().ui(StatusManager.class)).removeStatuses(AlertStatusItem.SHIFT_IS_OVER);
        } finally {
            settings.getConfig().removeProperty("printGoodsReportAfterCloseShift");
            settings.getConfig().removeProperty("groupGoodsReportByCashier");
        }
    }

    /**
     * The open-shift check (before closing the FN or a registration) offers to close the shift; when the close leaves
     * the shift open (cancelled or failed), the check answers false, so its caller does not go on.
     */
    @Test(timeout = 60000)
    public void openShiftCheckAnswersFalseWhenTheCloseLeavesTheShiftOpen() throws Exception {
        when(fp.isShiftOpen()).thenReturn(true);
        CheckOpenShiftScenario check = support.scenario(CheckOpenShiftScenario.class);
        setField(check, "closeShift", mock(CloseShiftScenario.class));
        CompletableFuture<Optional<Boolean>> result = CompletableFuture.supplyAsync(check::run);

        support.nextDialog(SimpleDialogEntity.class, 20).getRightAction().get().execute();

        assertEquals(Optional.of(false), result.get(20, TimeUnit.SECONDS));
    }

    /**
     * The forbidden-state checks (ForbiddenStateChecker, FiscalPrinterIsAvailableState) keep the printer and its
     * cached status in static fields: they get this test's printer and are put back afterwards.
     */
    private static final class FiscalPrinterState {
        private final Map<Field, Object> kept = new LinkedHashMap<>();
        private final Object instance;

        FiscalPrinterState(FiscalPrinter fp) throws Exception {
            Class<?> checker = Class.forName("ru.vallera.viki.core.ForbiddenStateChecker");
            Class<?> state = Class.forName("ru.vallera.viki.core.FiscalPrinterIsAvailableState");
            instance = field(state, "instance").get(null);
            for (Field f : checker.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    keep(f, null);
                }
            }
            keep(field(state, "STATUS_TIMEOUT"), null);
            keep(field(state, "fp"), instance);
            keep(field(state, "lastStatus"), instance);
            field(state, "fp").set(instance, fp);
            expireTimers();
        }

        private void keep(Field f, Object target) throws IllegalAccessException {
            f.setAccessible(true);
            kept.put(f, f.get(target));
        }

        private void expireTimers() throws Exception {
            for (String timer : new String[]{"statusTimer", "checkDateTimer"}) {
                ((Timer) field(instance.getClass(), timer).get(instance)).expire();
            }
        }

        void restore() throws Exception {
            for (Map.Entry<Field, Object> e : kept.entrySet()) {
                e.getKey().set(Modifier.isStatic(e.getKey().getModifiers()) ? null : instance, e.getValue());
            }
            expireTimers();
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
