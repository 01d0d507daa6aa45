package ru.vallera.viki.touch.scenarios.acceptance.egais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportTo;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.exportedFile;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.formattedLine;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.egais.EgaisHead;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.FullEgaisHead;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillTo1CScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * An accepted EGAIS waybill exported for 1C from the acceptance screen: the check service writes a table with the
 * waybill, its shipper and a row per position with the accepted quantity, price and sum, and the file goes to the
 * common export; a file that cannot be written shows the error.
 */
public class ExportWaybillTo1CScenarioTest {

    @Rule
    public final TemporaryFolder usb = new TemporaryFolder();

    private final ExportScenario export = mock(ExportScenario.class);
    private final USBStorageDaemon usbStorage = mock(USBStorageDaemon.class);
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScenarioTestSupport(new CheckServiceImpl());
        ExportWaybillTo1CScenario scenario = support.scenario(ExportWaybillTo1CScenario.class);
        exportTo(scenario, export, usbStorage);
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
    }

    private static EgaisWayBill waybill() {
        EgaisWayBill wayBill = new EgaisWayBill(4, null, new FullEgaisHead(new EgaisHead(null, null, LocalDateTime.of(2026, 3, 2, 10, 0), "15/2", 1, 4), null))
                .setNumber("15/2").setDate(LocalDateTime.of(2026, 3, 2, 10, 0)).setWBRegId("TTN-0001")
                .setShipper(new EgaisProducer().setFullName("ООО Пивзавод").setInn("7700000000").setKpp("770001001"));
        wayBill.getPositions().put("1", new EgaisWayBillPosition().setIdentity("1").setProductFullName("Пиво светлое 0,5")
                .setItem("101").setBarcode("4600000000017").setProductAlcCode("0000000000012345678")
                .setQuantity(new BigDecimal("10")).setRealQuantity(new BigDecimal("8")).setPrice(new BigDecimal("85.50"))
                .setInformARegId("FA-1").setInformBRegId("FB-1"));
        return wayBill;
    }

    private void runExport(EgaisWayBill wayBill) throws Exception {
        CompletableFuture.runAsync(() -> support.scenario(ExportWaybillTo1CScenario.class).runWith(wayBill)).get(20, TimeUnit.SECONDS);
    }

    @Test(timeout = 60000)
    public void waybillIsWrittenForOneC() throws Exception {
        when(usbStorage.getRootForReport(ReportType.WAYBILL_1C)).thenReturn(usb.getRoot().toPath());

        runExport(waybill());

        File file = exportedFile(export, ReportType.WAYBILL_1C);
        assertEquals(new File(usb.getRoot(), "waybill_15_2.xlsx"), file);
        try (XSSFWorkbook book = new XSSFWorkbook(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals("Справка Б|TTN-0001", formattedLine(sheet.getRow(1), 0, 2));
            assertEquals("Поставщик|ООО Пивзавод|7700000000|770001001", formattedLine(sheet.getRow(2), 0, 4));
            assertEquals("1|Пиво светлое 0,5|101|4600000000017|0000000000012345678|шт|8.00|85.50|684.00|FA-1|FB-1", formattedLine(sheet.getRow(5), 0, 11));
            assertNull(sheet.getRow(6));
        }
    }

    @Test(timeout = 60000)
    public void waybillThatCannotBeWrittenShowsTheError() throws Exception {
        // the stick's folder is a file: nothing can be written there
        when(usbStorage.getRootForReport(ReportType.WAYBILL_1C)).thenReturn(usb.newFile("WAYBILL").toPath());

        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(ExportWaybillTo1CScenario.class).runWith(waybill()));
        SimpleDialogEntity error = support.nextDialog(SimpleDialogEntity.class, 20);
        assertTrue(error.getInfo().getInformation(), error.getInfo().getInformation().startsWith("Накладная не записана"));
        error.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        verify(export, never()).runWith(any());
    }
}
