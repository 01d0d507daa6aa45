package ru.vallera.pos.fiscalprinter.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;


import java.nio.file.Files;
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
        driverService = new MercuryDriverService(MercuryDriverService.PORT);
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
}
