package ru.vallera.pos.fiscalprinter.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.closeWithCash;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mercurydriver.MercuryDriverService;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.check.CheckServiceImpl;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinterImpl;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.techprocess.TechProcessEventsImpl;
import ru.vallera.pos.techprocess.TechProcessImpl;

/**
 * A sale paid in cash with the Mercury printer: FiscalPrinterImpl builds the check by template, the Mercury
 * plug-in registers it through its driver service's stand-in on localhost:50009.
 */
public class MercuryFiscalPrintingTest {

    private static final Path PRINTOUT = Paths.get("logs", "fiscalPrinter_mercury_printout.txt");

    private final CheckServiceImpl checkService = new CheckServiceImpl();
    private FiscalPrinterImpl fp;
    private MercuryDriverService driverService;

    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_mercury_state.properties")); // a new printer
        driverService = new MercuryDriverService(MercuryDriverService.PORT);
        // off Windows the plug-in does not start itself (startIfConfigured): here it starts as it does there
        MercuryPrinter mercury = new MercuryPrinter() {
            @Override
            public boolean startIfConfigured(long detectTimeout) {
                start();
                return true;
            }
        };
        PluginsLoader<FiscalPrinterPlugin> loader = mock(PluginsLoader.class);
        when(loader.getCurrentProvider()).thenReturn("mercury");
        when(loader.loadPlugin("mercury")).thenReturn(mercury);
        fp = new FiscalPrinterImpl(loader);
        fp.start();
        assertTrue(String.valueOf(fp.getExceptionOnStart()), fp.isConnected());
    }

    @After
    public void tearDown() throws Exception {
        fp.forceStop();
        driverService.close();
    }

    @Test
    public void saleInCashIsRegistered() throws Exception {
        TechProcessImpl tp = new TechProcessImpl(fp, checkService, new TechProcessEventsImpl());
        long printedBefore = Files.exists(PRINTOUT) ? Files.size(PRINTOUT) : 0;
        openShift(tp, true);
        PositionEntity position = new PositionEntity();
        position.setName("Хлеб ржаной");
        position.setPriceStart(5000L);
        position.setQnty(2000L);
        position.setTax(Tax.NDS_20);
        tp.addPosition(position, InsertType.Scanner);
        PurchaseEntity sale = closeWithCash(tp, checkService.getCheck(), 15000L);

        byte[] all = Files.readAllBytes(PRINTOUT);
        String printout = new String(Arrays.copyOfRange(all, (int) printedBefore, all.length), StandardCharsets.UTF_8);
        assertTrue(printout, printout.matches("(?s).*Хлеб ржаной\\n  50.00 x 2 +=100.00\\n  НДС 20%\\n.*"));
        assertTrue(printout, printout.matches("(?s).*ИТОГ +=100.00\\nНАЛИЧНЫМИ +=150.00\\nСДАЧА +=50.00\\n.*"));
        assertTrue(printout, printout.contains("=== ЗАРЕГИСТРИРОВАН ФД " + sale.getFiscalDocNum() + ": чек ПРИХОД"));
        assertEquals(Long.valueOf(10000L), fp.getCurrentCash());
    }
}
