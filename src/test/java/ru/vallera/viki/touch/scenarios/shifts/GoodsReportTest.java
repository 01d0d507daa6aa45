package ru.vallera.viki.touch.scenarios.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.FN;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.GoodsReport;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.input.InputNumberScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.vallera.viki.user.VikiUserService;

/**
 * The goods report of the shift screen (ShiftManagementModeImpl, "print goods report"): for the shift the cashier
 * enters, one line per item with the sold and returned quantities and sums of the closed checks of that shift on the
 * current FN, printed as a service document.
 */
public class GoodsReportTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final InputNumberScenario inputShift = mock(InputNumberScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class);
        when(info.getFnNumber()).thenReturn(FN);
        when(fp.getInfo()).thenReturn(info);
        fiscalPrinterWithFn(fp);
        when(fp.getShiftNumber(true)).thenReturn(7L);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents(), mock(VikiUserService.class),
                mock(StartCatalogService.class));
        Field input = ShiftManagementModeImpl.class.getDeclaredField("inputNumberScenario");
        input.setAccessible(true);
        input.set(support.scenario(ShiftManagementMode.class), inputShift);
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void reportHoldsSoldAndReturnedGoodsOfTheShift() throws Exception {
        tp.addPosition(position("1001", "Хлеб", 5000L, 2000L), InsertType.Scanner);
        tp.addPosition(position("1002", "Молоко", 8000L, 1000L), InsertType.Scanner);
        closeWithCash(tp, tp.getCheck(), 18000L);
        tp.addPosition(position("1001", "Хлеб", 5000L, 1000L), InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, tp.getCheck(), 5000L);
        checkService.addCheckReturn(sale);
        closeWithCash(tp, tp.getCheck(), 5000L);
        // a cancelled check is not in the report
        tp.addPosition(position("1002", "Молоко", 8000L, 1000L), InsertType.Scanner);
        tp.cancelCheck();

        GoodsReport report = printGoodsReportFor(7L);

        assertEquals(Long.valueOf(7L), report.getShiftNum());
        assertEquals(FN, report.getFnNumber());
        assertEquals(List.of("1001 Хлеб 3000/15000 1000/5000 10000", "1002 Молоко 1000/8000 0/0 8000"),
                report.getRows().stream().map(r -> r.getItem() + " " + r.getName() + " " + r.getSoldCount() + "/" + r.getSoldSumm() + " "
                        + r.getReturnedCount() + "/" + r.getReturnedSumm() + " " + r.getInAll()).collect(Collectors.toList()));
    }

    @Test(timeout = 60000)
    public void shiftWithoutSalesGivesAnEmptyReport() throws Exception {
        tp.addPosition(position("1001", "Хлеб", 5000L, 1000L), InsertType.Scanner);
        closeWithCash(tp, tp.getCheck(), 5000L);

        assertTrue(printGoodsReportFor(6L).getRows().isEmpty());
    }

    /** The cashier enters the shift number; the report goes to the printer. */
    private GoodsReport printGoodsReportFor(long shift) throws Exception {
        when(inputShift.runWith(any())).thenReturn(Optional.of(shift));
        Method print = ShiftManagementModeImpl.class.getDeclaredMethod("printGoodsReport");
        print.setAccessible(true);
        print.invoke(support.scenario(ShiftManagementMode.class));
        ArgumentCaptor<GoodsReport> printed = ArgumentCaptor.forClass(GoodsReport.class);
        verify(fp).printServiceDocument(printed.capture());
        return printed.getValue();
    }

    private static PositionEntity position(String item, String name, long price, long qnty) {
        PositionEntity position = new PositionEntity();
        position.setItem(item);
        position.setName(name);
        piece(position, price).setQnty(qnty);
        return position;
    }
}
