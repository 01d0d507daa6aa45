package ru.vallera.viki.touch.scenarios.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.license.LicenseModuleImpl;
import ru.cynelin.start.server.LocalHttpServer;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.integration.CynelinIntegrationImpl;
import ru.cynelin.start.server.integration.IntegrationSettings;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.about.ActivateKeyScenario;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * A licence key that the key activation service refuses: the activation shows the service's reason in its error
 * dialog, reports the failed activation, and writes nothing into the fiscal printer.
 */
public class ActivateKeyRefusalTest {

    private final FiscalPrinter fp = mock(FiscalPrinter.class, RETURNS_MOCKS);
    private final HubServerBridge hub = mock(HubServerBridge.class);
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private SafeConfiguration config;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean activate = exchange.getRequestURI().getPath().endsWith("/Cloud/ActivateKey");
            LocalHttpServer.reply(exchange, 200, (activate ? "{\"error\":true,\"message\":\"PIN not found\"}" : "{}").getBytes(StandardCharsets.UTF_8));
        });
        config = SettingsManager.getSettings(IntegrationSettings.class).getConfig();
        config.setString("url", LocalHttpServer.url(server) + "/hs");
        FiscalPrinterInfo info = mock(FiscalPrinterInfo.class, RETURNS_MOCKS);
        when(info.getFactoryNumber()).thenReturn("00106700000001");
        when(fp.getInfo()).thenReturn(info);
        support = new ScenarioTestSupport(fp, hub, new CynelinIntegrationImpl(), new LicenseModuleImpl());
    }

    @After
    public void tearDown() {
        if (support != null) {
            support.close();
        }
        config.removeProperty("url");
        server.stop(0);
    }

    @Test(timeout = 60000)
    public void refusedKeyShowsReasonAndActivatesNothing() throws Exception {
        CompletableFuture<?> done = CompletableFuture.runAsync(() -> support.scenario(ActivateKeyScenario.class).execute("1234-5678"));
        SimpleDialogEntity dialog = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(V.L("Settings.AboutDevice.Licenses.Activating.Error"), dialog.getInfo().getInformation());
        assertEquals("PIN not found", dialog.getInfo().getDescription());
        Field close = SimpleDialogEntity.class.getDeclaredField("closeAction");
        close.setAccessible(true);
        DialogServerAction action = close.get(dialog) != null ? (DialogServerAction) close.get(dialog) : dialog.getLeftAction().get();
        action.execute();
        done.get(20, TimeUnit.SECONDS);

        verify(fp, never()).keyActivation(anyString());
        verify(hub, never()).sendCashInfo();
        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/hs/Cloud/ActivateKey ") && requests.get(0).contains("\"pin\" : \"1234-5678\"")
                && requests.get(0).contains("00106700000001"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/hs/webhook/KKTActivationStatus ") && requests.get(1).contains("\"result\" : false"));
    }
}
