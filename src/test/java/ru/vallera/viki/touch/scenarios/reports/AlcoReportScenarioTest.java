package ru.vallera.viki.touch.scenarios.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.cellText;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.fiscalPrinterWithFn;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.piece;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.cynelin.reports.ReportRangeDate;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.AlcoReportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.ScenarioFixtures;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The alcohol journal of the export screen (AlcoReportScenarioImpl) over the real check service and tech process:
 * one row per alcohol position of the closed checks of the chosen dates, a refund with minus; a journal that cannot
 * be written ends in the error dialog.
 */
public class AlcoReportScenarioTest {

    @Rule
    public final TemporaryFolder usb = new TemporaryFolder();

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private final TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
    private final ExportScenario export = mock(ExportScenario.class);
    private final USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        fiscalPrinterWithFn(fp);
        support = new ScenarioTestSupport(fp, checkService, tp, tp.getTechProcessEvents());
        // the date picker is the cashier's input: today is chosen
        SelectDateRangeScenario dates = mock(SelectDateRangeScenario.class);
        when(dates.run()).thenReturn(Optional.of(ReportRangeDate.of(LocalDate.now(), LocalDate.now())));
        AlcoReportScenario scenario = support.scenario(AlcoReportScenario.class);
        exportTo(scenario, export, usbStorage);
        setField(scenario, "selectDateRangeScenario", dates);
        openShift(tp, false);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void journalHoldsAlcoholPositionsOfClosedChecks() throws Exception {
        when(usbStorage.getRootForReport(ReportType.ALCO)).thenReturn(usb.getRoot().toPath());
        tp.addPosition(vodka(), InsertType.Scanner);
        tp.addPosition(bread(), InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, tp.getCheck(), 55000L);
        checkService.addCheckReturn(sale);
        closeWithCash(tp, tp.getCheck(), 55000L);

        CompletableFuture.runAsync(() -> support.scenario(AlcoReportScenario.class).run()).get(20, TimeUnit.SECONDS);

        File file = exportedFile(export, ReportType.ALCO);
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Журнал учета розничной продажи алкогольной продукции", text(sheet.getRow(0), 0));
            assertEquals("№ п/п|Дата|Тип|Наименование|Код вида|Алкокод|Объем тары, л|Количество|Ед.|Сумма", line(sheet.getRow(1), 10));
            assertEquals("1|date|Продажа|Водка 0,5|200|0000000000012345678|0.5|1|шт|500", line(sheet.getRow(2), 10));
            assertEquals("2|date|Возврат|Водка 0,5|200|0000000000012345678|0.5|-1|шт|-500", line(sheet.getRow(3), 10));
            assertNull(sheet.getRow(4));
        }
    }

    @Test(timeout = 60000)
    public void journalThatCannotBeWrittenShowsTheError() throws Exception {
        // the stick's report folder is a file: the journal cannot be written there
        when(usbStorage.getRootForReport(ReportType.ALCO)).thenReturn(usb.newFile("ALCO").toPath());

        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(AlcoReportScenario.class).run());
        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertTrue(error.getInfo().getInformation(), error.getInfo().getInformation().startsWith("Отчет не записан"));
        error.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        verify(export, never()).runWith(any());
    }

    private static PositionEntity vodka() {
        PositionSpiritsEntity position = new PositionSpiritsEntity();
        position.setName("Водка 0,5");
        position.setAlcCode("0000000000012345678");
        position.setAlcTypeCode("200");
        position.setVolume(0.5);
        position.setAlcoholicContent(40.0);
        return piece(position, 50000L);
    }

    private static PositionEntity bread() {
        PositionEntity position = new PositionEntity();
        position.setName("Хлеб");
        return piece(position, 5000L);
    }

    private static String line(Row row, int cells) {
        return ScenarioFixtures.line(row, cells, AlcoReportScenarioTest::text);
    }

    /** "date" for a date cell, numbers without trailing zeros, text as is. */
    private static String text(Row row, int cell) {
        return cellText(row, cell, value -> BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
    }
}
