package ru.vallera.pos.fiscalprinter.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.position;


import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mercurydriver.MercuryDriverService;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.techprocess.TechProcessImpl;

/**
 * A sale paid in cash with the Mercury printer: FiscalPrinterImpl builds the check by template, the Mercury
 * plug-in registers it through its driver service's stand-in on localhost:50009.
 */
public class MercuryFiscalPrintingTest {

    private MercuryDriverService driverService;
    private PrinterOnStandIn printer;

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_mercury_state.properties")); // a new printer
        // the plug-in's fixed port may be held for a moment by a connection of the test before
        for (int attempt = 1; driverService == null; attempt++) {
            try {
                driverService = new MercuryDriverService(MercuryDriverService.PORT);
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        // off Windows the plug-in does not start itself (startIfConfigured): here it starts as it does there
        printer = new PrinterOnStandIn("mercury", new MercuryPrinter() {
            @Override
            public boolean startIfConfigured(long detectTimeout) {
                start();
                return true;
            }
        }, "mercury");
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        driverService.close();
    }

    @Test
    public void saleInCashIsRegistered() throws Exception {
        TechProcessImpl tp = printer.tp;
        openShift(tp, true);
        PositionEntity position = new PositionEntity();
        position.setName("Хлеб ржаной");
        position.setPriceStart(5000L);
        position.setQnty(2000L);
        position.setTax(Tax.NDS_20);
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, printer.checkService.getCheck(), 15000L);

        String printout = printer.printout();
        assertTrue(printout, printout.matches("(?s).*Хлеб ржаной\\n  50.00 x 2 +=100.00\\n  НДС 20%\\n.*"));
        assertTrue(printout, printout.matches("(?s).*ИТОГ +=100.00\\nНАЛИЧНЫМИ +=150.00\\nСДАЧА +=50.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        assertEquals(Long.valueOf(10000L), printer.fp.getCurrentCash());
    }

    @Test
    public void markedCodeIsCheckedAndSold() throws Exception {
        Path codes = Paths.get("config", "standins", "crpt", "codes.txt");
        byte[] before = Files.exists(codes) ? Files.readAllBytes(codes) : null;
        String code = "010460123456789321ABCDEFGHIJKLM";
        try {
            Files.createDirectories(codes.getParent());
            Files.write(codes, (code + "\tintroduced\n").getBytes(StandardCharsets.UTF_8));
            TechProcessImpl tp = printer.tp;
            openShift(tp, true);

            String result = printer.fp.validateMarkCode(code + '\u001D' + "93dGVz", 1, 1000L, 0, ValidateInOISMMode.STANDARD_CHECK, 0);
            PositionEntity position = position(9000L);
            position.setName("Молоко");
            position.setExciseBarcode(code);
            position.setTag_2106(printer.fp.acceptMarkCode());
            tp.addPosition(position, InsertType.Scanner);
            closeWithCash(tp, printer.checkService.getCheck(), 9000L);

            assertEquals("Планируемый статус товара корректен", result.substring(result.indexOf("; ") + 2));
            String printout = printer.printout();
            assertTrue(printout, printout.matches("(?s).*Молоко\\n.*  \\[М\\+\\] КМ: " + code + "\\n.*"));
        } finally {
            if (before == null) {
                Files.deleteIfExists(codes);
            } else {
                Files.write(codes, before);
            }
        }
    }
}
