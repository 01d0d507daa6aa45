package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.cynelin.reports.ReportRange;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.MeasurePositionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SaleAlcoholReportPosition;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsWriteOffSellingScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.WriteOffSellingPeriodScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * Write-off of the sales room rests by sales (RestsWriteOffSellingScenarioImpl) over the real check service and tech
 * process, the EGAIS module being a mock: the sold alcohol positions of the chosen shift (not refunds, not other
 * goods) go to the write-off acts, draught beer in decalitres; a period without alcohol sales ends in the error.
 */
public class RestsWriteOffSellingScenarioTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final EgaisBridge egais = mock(EgaisBridge.class);
    private final WriteOffSellingPeriodScenario period = mock(WriteOffSellingPeriodScenario.class);
    @SuppressWarnings("unchecked")
    private final ArgumentCaptor<List<SaleAlcoholReportPosition>> sold = ArgumentCaptor.forClass(List.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterWithFn(fp);
        // the rests were just synchronized: no warning first
        when(egais.getRestsLastSyncTime()).thenReturn(LocalDateTime.now());
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents(), egais);
        setField(support.scenario(RestsWriteOffSellingScenario.class), "selectPeriod", period);
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void soldAlcoholOfTheShiftGoesToTheActs() throws Exception {
        tp.addPosition(vodka(), InsertType.Scanner);
        tp.addPosition(beer(1500L), InsertType.Scanner);
        tp.addPosition(piece(new PositionEntity(), 5000L), InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, tp.getCheck(), 70000L);
        checkService.addCheckReturn(sale);
        closeWithCash(tp, tp.getCheck(), 70000L);
        EgaisRestsAct act = new EgaisRestsAct();
        act.getPositions().put("1", new EgaisRestsActPosition(act));
        when(egais.makeWriteOffShopAct(anyString(), sold.capture())).thenReturn(Collections.singletonList(act));
        when(period.runWith(anyString())).thenReturn(Optional.<ReportRange<?>>of(new ReportRangeLong(7L)));

        Optional<List<EgaisRestsAct>> acts = CompletableFuture.supplyAsync(() -> support.scenario(RestsWriteOffSellingScenario.class).run())
                .get(20, TimeUnit.SECONDS);

        assertEquals(Collections.singletonList(act), acts.get());
        verify(egais).insertRestAct(act);
        assertEquals("Водка 0,5|0000000000012345678|200|false|1|500.00, Пиво светлое|0000000000087654321|500|true|0.15|100.00",
                sold.getValue().stream().map(p -> String.join("|", p.getName(), p.getAlcCode(), p.getVCode(), String.valueOf(p.isKeg()),
                        p.getAmount().stripTrailingZeros().toPlainString(),
                        p.getPrice().toString())).collect(Collectors.joining(", ")));
    }

    @Test(timeout = 60000)
    public void periodWithoutAlcoholSalesEndsInTheError() throws Exception {
        tp.addPosition(vodka(), InsertType.Scanner);
        closeWithCash(tp, tp.getCheck(), 50000L);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        when(egais.makeWriteOffShopAct(anyString(), sold.capture())).thenReturn(Collections.emptyList());
        when(period.runWith(anyString())).thenReturn(Optional.<ReportRange<?>>of(ReportRangeDate.of(yesterday, yesterday)));

        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(RestsWriteOffSellingScenario.class).run());
        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(VikiLang.getString("Egais.Rests.EmptyByDateRange"), error.getInfo().getDescription());
        error.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        assertTrue(sold.getValue().isEmpty());
        verify(egais, never()).insertRestAct(any());
    }

    private static PositionEntity vodka() {
        PositionSpiritsEntity position = new PositionSpiritsEntity();
        position.setName("Водка 0,5");
        position.setAlcCode("0000000000012345678");
        position.setAlcTypeCode("200");
        position.setVolume(0.5);
        return piece(position, 50000L);
    }

    /** Draught beer of the catalog, sold in litres. */
    private static PositionEntity beer(long millilitres) {
        ProductSpiritsEntity product = new ProductSpiritsEntity();
        product.setName("Пиво светлое");
        product.setUnitType(EgaisUnitType.UNPACKED);
        PositionSpiritsEntity position = new PositionSpiritsEntity();
        position.setProduct(product);
        position.setAlcCode("0000000000087654321");
        position.setAlcTypeCode("500");
        position.setPriceStart(10000L);
        position.setQnty(millilitres);
        position.setMeasure(new MeasurePositionEntity());
        position.getMeasure().setCode("л");
        return position;
    }
}
