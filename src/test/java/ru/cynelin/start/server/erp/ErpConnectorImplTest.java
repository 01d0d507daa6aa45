package ru.cynelin.start.server.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.ERPSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.register.RegisterRequest;
import ru.cynelin.start.server.hub.domain.register.RegisterResponse;

/**
 * Registration in the Cynelin Exchange module: the module address comes from erp.properties, the
 * request goes to the hub path under it, and the user can break off the wait.
 */
public class ErpConnectorImplTest {

    private HttpServer server;
    private volatile String path;
    private volatile String reply = "{}";
    private volatile long delayMs;
    private ErpConnectorImpl connector;

    @Before
    public void start() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, 200, answer);
        });
        SettingsManager.getSettings(ERPSettings.class).getConfig()
                .setString(ErpConnectorImpl.ADDRESS_KEY, LocalHttpServer.url(server) + "/");
        connector = new ErpConnectorImpl(null);
        connector.start();
    }

    @After
    public void stop() {
        connector.stop();
        server.stop(0);
        SettingsManager.getSettings(ERPSettings.class).getConfig().removeProperty(ErpConnectorImpl.ADDRESS_KEY);
    }

    @Test
    public void registrationReturnsTheErpUuid() {
        UUID erpUUID = UUID.randomUUID();
        reply = "{\"result\":\"OK\",\"data\":{\"uuid\":\"" + erpUUID + "\"}}";

        RegisterResponse response = connector.processTasks(new RegisterRequest(UUID.randomUUID(), "VIKI_MINI", "Viki Mini", "1234"));

        assertEquals("/viki/v1/register", path);
        assertEquals(HubResponseResult.OK, response.getResult());
        assertEquals(erpUUID, response.getData().getErpUUID());
    }

    @Test
    public void interruptEndsTheWaitWithCancellation() {
        delayMs = 3000;
        AtomicInteger checks = new AtomicInteger();
        long started = System.currentTimeMillis();

        try {
            connector.processTasks(new RegisterRequest(UUID.randomUUID(), "VIKI_MINI", "Viki Mini", "1234"),
                    c -> checks.incrementAndGet() > 2);
            fail("the interrupted request must not return");
        } catch (CashException e) {
            // the settings scenarios tell the interrupt from an error by this cause
            assertTrue(e.getCause() instanceof CancellationException);
        }
        assertTrue(System.currentTimeMillis() - started < 2500);
    }
}
