package ru.cynelin.start.server.esm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static ru.vallera.viki.touch.scenarios.ScenarioFixtures.openShift;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.esm.ESMSettings;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.settings.SettingsManager;
import standins.esm.EsmStandIn;

/**
 * The cash register that the ESM service reports to the register's ESM initialisation (ESMServiceLinux, its
 * management API on the ESM stand-in) carries the shift of the register's printer: the ATOL plug-in on its
 * driver's virtual printer.
 */
public class EsmShiftStateTest {

    private PrinterOnStandIn printer;
    private EsmStandIn esm;
    private SafeConfiguration settings;
    private Object oldUrl;

    @Before
    public void setUp() throws Exception {
        printer = new PrinterOnStandIn("atol", PrinterOnStandIn.atol(), "atol");
        int[] ports = new int[2];
        for (int i = 0; i < 2; i++) {
            try (ServerSocket socket = new ServerSocket(0)) {
                ports[i] = socket.getLocalPort();
            }
        }
        esm = new EsmStandIn(ports[0], ports[1], printer.fp.getInfo().getFactoryNumber(), "9960440300001234", "7700000001", null);
        esm.start();
        settings = SettingsManager.getSettings(ESMSettings.class).getConfig();
        oldUrl = settings.getProperty("service_url");
        settings.setProperty("service_url", "http://127.0.0.1:" + ports[0] + "/api/v1");
    }

    @After
    public void tearDown() {
        esm.stop();
        if (oldUrl == null) {
            settings.removeProperty("service_url");
        } else {
            settings.setProperty("service_url", oldUrl);
        }
        printer.close();
    }

    private String shiftState() {
        ESMServiceLinux service = new ESMServiceLinux(mock(CommandLine.class));
        assertTrue(service.getDkktInfo(0, state -> { }));
        return service.dkktInfo.getShiftState();
    }

    @Test(timeout = 60000)
    public void shiftIsReportedAsThePrinterKeepsIt() {
        assertEquals("closed", shiftState());
        openShift(printer.tp, true);
        assertEquals("opened", shiftState());
    }
}
