package ru.cynelin.start.server.crpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.edo.cis.Status;
import ru.cynelin.rutoken.RutokenOnStandIn;
import ru.cynelin.rutoken.service.RemoteRutokenService;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.PrinterOnStandIn;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.CRPTProductGroup;
import standins.crpt.CrptStandIn;
import vikiprint.VikiPrintDevice;

/**
 * The register's marking connector checks codes at the marking stand-in, signing in with the remote Rutoken
 * stand-in: what the stand-in's codes.txt does not hold is not found, a sold code is out of circulation.
 */
public class CRPTConnectorOnStandInTest {

    private static final List<String> KEYS = Arrays.asList("base_url", "cdn_base_url", "long_token", "short_token", "cdn_list", "cdn_list_time");

    private Path data;
    private CrptStandIn crpt;
    private RutokenOnStandIn rutoken;
    private SafeConfiguration settings;
    private final Map<String, Object> kept = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("crpt-standin");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        crpt = new CrptStandIn(port, data, "Москва", "770001001", "00000000-0000-0000-0000-000000000001");
        crpt.start();
        rutoken = new RutokenOnStandIn("7700000001");
        settings = SettingsManager.getSettings(CRPTSettings.class).getConfig();
        KEYS.forEach(key -> kept.put(key, settings.getProperty(key)));
        KEYS.forEach(settings::removeProperty);
        settings.setString("base_url", "http://127.0.0.1:" + port + "/api");
        settings.setString("cdn_base_url", "http://127.0.0.1:" + port + "/api");
    }

    @After
    public void tearDown() throws Exception {
        crpt.stop();
        rutoken.close();
        kept.forEach((key, value) -> {
            if (value == null) {
                settings.removeProperty(key);
            } else {
                settings.setProperty(key, value);
            }
        });
        settings.save();
        FileUtils.deleteDirectory(data.toFile());
    }

    @Test(timeout = 30000)
    public void unknownCodeIsNotFoundAndSoldOneRetired() throws Exception {
        Files.write(data.resolve("crpt/codes.txt"), "0104600000000017215abcdef\tsold\n".getBytes(StandardCharsets.UTF_8));
        CRPTConnectorImpl connector = new CRPTConnectorImpl(mock(FiscalPrinter.class, RETURNS_DEEP_STUBS));

        assertEquals(Status.DK_NOT_FOUND, connector.cisInfo("7700000001", "0104600000000024215zzzzzz", false, CRPTProductGroup.perfumery).getStatus());
        assertEquals(Status.RETIRED, connector.cisInfo("7700000001", "0104600000000017215abcdef", false, CRPTProductGroup.perfumery).getStatus());
    }

    /** The register takes the shop's INN from the virtual ViKi Print on connecting and signs in with it. */
    @Test(timeout = 60000)
    public void aRegisterOnTheVirtualViKiPrintSignsInAsTheStandInsOrganisation() throws Exception {
        Files.deleteIfExists(Paths.get("logs", "fiscalPrinter_vikiprint_state.properties")); // a new printer
        try (VikiPrintDevice device = new VikiPrintDevice(0);
                PrinterOnStandIn printer = new PrinterOnStandIn("vikiprint", PrinterOnStandIn.vikiPrint(device), "vikiprint", new RemoteRutokenService())) {
            assertTrue(StringUtils.isNotBlank(new CRPTConnectorImpl(printer.fp).getLongToken(true)));
        }
    }
}
