package ru.vallera.viki.touch.scenarios.acceptance.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.formattedLine;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.setField;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.cynelin.reports.ReportRangeDate;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillToExcelScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The EGAIS waybills of the acceptance screen exported to Excel for chosen dates (ExportWaybillToExcelScenarioImpl):
 * a row per position of each waybill dated in the range, in date order; no waybill in the range - "not saved".
 */
public class ExportWaybillToExcelScenarioTest {

    private static final LocalDate MARCH_2 = LocalDate.of(2026, 3, 2);

    @Rule
    public final TemporaryFolder usb = new TemporaryFolder();

    private final ExportScenario export = mock(ExportScenario.class);
    private final SelectDateRangeScenario dates = mock(SelectDateRangeScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScenarioTestSupport(new CheckServiceImpl());
        ExportWaybillToExcelScenario scenario = support.scenario(ExportWaybillToExcelScenario.class);
        exportTo(scenario, export, ReportType.WAYBILLS_EXCEL, usb.getRoot().toPath());
        setField(scenario, "selectDateRangeScenario", dates);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void waybillsOfTheDatesAreWritten() throws Exception {
        when(dates.run()).thenReturn(Optional.of(ReportRangeDate.of(MARCH_2, MARCH_2)));

        CompletableFuture.runAsync(() -> support.scenario(ExportWaybillToExcelScenario.class).runWith(waybills())).get(20, TimeUnit.SECONDS);

        File file = exportedFile(export, ReportType.WAYBILLS_EXCEL);
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Дата|Номер|Поставщик|Наименование|Алкокод|Код вида|Объем, л|Количество|Принято|Цена|Справка Б", formattedLine(sheet.getRow(1), 0, 11));
            assertEquals("15/1|ООО Пивзавод|Пиво темное 0,5|0000000000012345679", formattedLine(sheet.getRow(2), 1, 5));
            assertEquals("15/2|ООО Пивзавод|Пиво светлое 0,5|0000000000012345678", formattedLine(sheet.getRow(3), 1, 5));
            assertNull(sheet.getRow(4));
        }
    }

    @Test(timeout = 60000)
    public void datesWithoutWaybillsSaveNothing() throws Exception {
        when(dates.run()).thenReturn(Optional.of(ReportRangeDate.of(MARCH_2.plusDays(1), MARCH_2.plusDays(1))));

        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(ExportWaybillToExcelScenario.class).runWith(waybills()));
        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals("Накладные не сохранены", error.getInfo().getInformation());
        error.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        verify(export, never()).runWith(any());
    }

    /** Two waybills of March 2 (the later first) and one of March 1, keyed as the acceptance screen keeps them. */
    private static Map<String, EgaisWayBill> waybills() {
        Map<String, EgaisWayBill> waybills = new LinkedHashMap<>();
        waybills.put("TTN-2", waybill("15/2", LocalDateTime.of(2026, 3, 2, 15, 0), "Пиво светлое 0,5", "0000000000012345678"));
        waybills.put("TTN-1", waybill("15/1", LocalDateTime.of(2026, 3, 2, 10, 0), "Пиво темное 0,5", "0000000000012345679"));
        waybills.put("TTN-0", waybill("14", LocalDateTime.of(2026, 3, 1, 10, 0), "Сидр", "0000000000012345670"));
        return waybills;
    }

    private static EgaisWayBill waybill(String number, LocalDateTime date, String product, String alcCode) {
        EgaisWayBill wayBill = new EgaisWayBill(4, null, null).setNumber(number).setDate(date)
                .setShipper(new EgaisProducer().setFullName("ООО Пивзавод"));
        wayBill.getPositions().put("1", new EgaisWayBillPosition().setIdentity("1").setProductFullName(product).setProductAlcCode(alcCode)
                .setQuantity(new BigDecimal("10")).setRealQuantity(new BigDecimal("8")).setPrice(new BigDecimal("85.50")));
        return wayBill;
    }
}
