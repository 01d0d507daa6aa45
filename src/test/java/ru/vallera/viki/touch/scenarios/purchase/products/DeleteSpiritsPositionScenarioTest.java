package ru.vallera.viki.touch.scenarios.purchase.products;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.products.DeletePositionScenario;
import ru.vallera.viki.core.scenarios.purchase.products.egais.GetExciseItemOnDeleteScenario;
import ru.vallera.viki.document.PurchaseItemData;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Deleting a bottle of spirits from the check: the cashier scans the excise mark of the bottle taken away; when it is
 * the mark of another line of the same check, the marks of the two lines are swapped, so the line that stays keeps the
 * mark of the bottle that stays.
 */
public class DeleteSpiritsPositionScenarioTest {

    private static final String MARK_1 = "22N00001XOPMSY4KH8W9W0F1";
    private static final String MARK_2 = "22N00002XOPMSY4KH8W9W0F2";

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final GetExciseItemOnDeleteScenario scanExcise = mock(GetExciseItemOnDeleteScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        FiscalPrinterPlugin plugin = mock(FiscalPrinterPlugin.class);
        when(fp.getProvider()).thenReturn(plugin);
        when(fp.isConnected()).thenReturn(true);
        when(fp.printCheck(any(), isNull(), isNull())).thenReturn("1");
        when(plugin.getShiftNumber()).thenReturn(7L);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        DeletePositionScenario scenario = support.scenario(DeletePositionScenario.class);
        setField(scenario, "getExciseItemOnDeleteScenario", scanExcise);
        setField(scenario, "calculateDiscounts", mock(CalculateDiscountsScenario.class));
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
    public void remainingLineKeepsTheMarkOfTheRemainingBottle() throws Exception {
        PositionSpiritsEntity first = vodka(MARK_1);
        PositionSpiritsEntity second = vodka(MARK_2);
        tp.addPosition(first, InsertType.Scanner);
        tp.addPosition(second, InsertType.Scanner);
        // the cashier deletes the first line but scans the bottle of the second one
        when(scanExcise.runWith(first)).thenReturn(Optional.of(second));

        CompletableFuture.runAsync(() -> support.scenario(DeletePositionScenario.class).runWith(new PurchaseItemData(first)))
                .get(20, TimeUnit.SECONDS);

        assertEquals(Collections.<PositionEntity>singletonList(second), checkService.getCheck().getPositions());
        assertEquals(MARK_1, second.getExciseBarcode());
    }

    private static PositionSpiritsEntity vodka(String mark) {
        PositionSpiritsEntity position = new PositionSpiritsEntity();
        position.setName("Водка 0,5");
        position.setPriceStart(50000L);
        position.setQnty(1000L);
        position.setMeasure(new MeasurePositionEntity());
        position.getMeasure().setCode("шт");
        position.setExciseBarcode(mark);
        return position;
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
