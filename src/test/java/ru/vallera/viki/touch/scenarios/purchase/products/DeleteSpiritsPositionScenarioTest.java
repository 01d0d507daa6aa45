package ru.vallera.viki.touch.scenarios.purchase.products;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterOfShift7;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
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
        fiscalPrinterOfShift7(fp, "1");
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        DeletePositionScenario scenario = support.scenario(DeletePositionScenario.class);
        setField(scenario, "getExciseItemOnDeleteScenario", scanExcise);
        setField(scenario, "calculateDiscounts", mock(CalculateDiscountsScenario.class));
        openShift(tp, false);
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
        PositionSpiritsEntity position = piece(new PositionSpiritsEntity(), 50000L);
        position.setName("Водка 0,5");
        position.setExciseBarcode(mark);
        return position;
    }
}
