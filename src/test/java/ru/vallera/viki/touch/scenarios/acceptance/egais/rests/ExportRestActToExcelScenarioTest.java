package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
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
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.ExportRestActToExcelScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * The EGAIS rest acts of the rests screen exported to Excel for chosen dates (ExportRestActToExcelScenarioImpl): a
 * row per position of each act dated in the range, with the act's kind and reason; acts of other dates are left out.
 */
public class ExportRestActToExcelScenarioTest {

    @Rule
    public final TemporaryFolder usb = new TemporaryFolder();

    private final ExportScenario export = mock(ExportScenario.class);
    private final SelectDateRangeScenario dates = mock(SelectDateRangeScenario.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScenarioTestSupport(new CheckServiceImpl());
        ExportRestActToExcelScenario scenario = support.scenario(ExportRestActToExcelScenario.class);
        exportTo(scenario, export, ReportType.REST_ACTS, usb.getRoot().toPath());
        setField(scenario, "selectDateRangeScenario", dates);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void actsOfTheDatesAreWritten() throws Exception {
        when(dates.run()).thenReturn(Optional.of(ReportRangeDate.of(LocalDate.of(2026, 3, 2), LocalDate.of(2026, 3, 3))));
        Map<String, EgaisRestsAct> acts = new LinkedHashMap<>();
        acts.put("1", act("00001", LocalDateTime.of(2026, 3, 1, 12, 0), "Бой"));
        acts.put("2", act("00002", LocalDateTime.of(2026, 3, 3, 12, 0), "Реализация"));

        CompletableFuture.runAsync(() -> support.scenario(ExportRestActToExcelScenario.class).runWith(acts)).get(20, TimeUnit.SECONDS);

        File file = exportedFile(export, ReportType.REST_ACTS);
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Дата|Номер|Вид акта|Основание|Наименование|Алкокод|Код вида|Объем, л|Количество|Цена|Справка Б", formattedLine(sheet.getRow(1), 0, 11));
            assertEquals("00002|Акт списания из торгового зала|Реализация|Водка 0,5|0000000000012345678|200", formattedLine(sheet.getRow(2), 1, 7));
            assertNull(sheet.getRow(3));
        }
    }

    private static EgaisRestsAct act(String number, LocalDateTime date, String reason) {
        EgaisRestsAct act = new EgaisRestsAct().setNumber(number).setDate(date).setActType(EgaisActType.WRITE_OFF_SALEROOM).setReason(reason);
        act.getPositions().put("1", new EgaisRestsActPosition(act).setFullName("Водка 0,5").setAlcCode("0000000000012345678")
                .setProductVCode("200").setCapacity(new BigDecimal("0.5")).setQuantity(new BigDecimal("2")).setPrice(new BigDecimal("500")));
        return act;
    }
}
