package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

import ru.cynelin.reports.ReportRangeDate;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.ExportRestActToExcelScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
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
        USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
        when(usbStorage.getRootForReport(ReportType.REST_ACTS)).thenReturn(usb.getRoot().toPath());
        ExportRestActToExcelScenario scenario = support.scenario(ExportRestActToExcelScenario.class);
        setField(scenario, "usbStorageDaemon", usbStorage);
        setField(scenario, "exportScenario", export);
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

        ArgumentCaptor<Report> report = ArgumentCaptor.forClass(Report.class);
        verify(export).runWith(report.capture());
        assertEquals(ReportType.REST_ACTS, report.getValue().getType());
        File file = report.getValue().getFile().toFile();
        assertEquals(usb.getRoot(), file.getParentFile());
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Дата|Номер|Вид акта|Основание|Наименование|Алкокод|Код вида|Объем, л|Количество|Цена|Справка Б", line(sheet.getRow(1), 0, 11));
            assertEquals("00002|Акт списания из торгового зала|Реализация|Водка 0,5|0000000000012345678|200", line(sheet.getRow(2), 1, 7));
            assertNull(sheet.getRow(3));
        }
    }

    private static EgaisRestsAct act(String number, LocalDateTime date, String reason) {
        EgaisRestsAct act = new EgaisRestsAct().setNumber(number).setDate(date).setActType(EgaisActType.WRITE_OFF_SALEROOM).setReason(reason);
        act.getPositions().put("1", new EgaisRestsActPosition(act).setFullName("Водка 0,5").setAlcCode("0000000000012345678")
                .setProductVCode("200").setCapacity(new BigDecimal("0.5")).setQuantity(new BigDecimal("2")).setPrice(new BigDecimal("500")));
        return act;
    }

    private static String line(Row row, int from, int to) {
        DataFormatter format = new DataFormatter();
        StringBuilder result = new StringBuilder();
        for (int i = from; i < to; i++) {
            result.append(i > from ? "|" : "").append(row.getCell(i) == null ? "" : format.formatCellValue(row.getCell(i)));
        }
        return result.toString();
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
