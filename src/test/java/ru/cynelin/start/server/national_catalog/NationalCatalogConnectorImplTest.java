package ru.cynelin.start.server.national_catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.LocalHttpServer;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.national_catalog.domain.CatalogInfoResponse;

/**
 * The product card is asked for at national_catalog_url with the key national_catalog_apikey from
 * crpt.properties.
 */
public class NationalCatalogConnectorImplTest {

    private HttpServer server;
    private volatile String query;
    private volatile int status = 200;
    private volatile String reply;
    private SafeConfiguration config;

    @Before
    public void start() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            query = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            LocalHttpServer.reply(exchange, status, bytes);
        });
        config = SettingsManager.getSettings(CRPTSettings.class).getConfig();
        config.setString(NationalCatalogConnectorImpl.URL_KEY, LocalHttpServer.url(server) + "/");
        config.setString(NationalCatalogConnectorImpl.API_KEY, "KEY-1");
    }

    @After
    public void stop() {
        server.stop(0);
        config.removeProperty(NationalCatalogConnectorImpl.URL_KEY);
        config.removeProperty(NationalCatalogConnectorImpl.API_KEY);
    }

    @Test(timeout = 20000)
    public void productCardIsReadByGtin() {
        reply = "{\"apiversion\":3,\"result\":[{\"goodName\":\"пиво светлое\",\"brandName\":\"бренд\","
                + "\"goodAttrs\":[{\"attrId\":15844,\"attrValue\":\"0300000000001\"},{\"attrId\":23792,\"attrValue\":\"0.5\",\"attrValueType\":\"л\"}]}]}";

        CatalogInfoResponse response = new NationalCatalogConnectorImpl().getCatalogInfo("4601234567890");

        assertEquals("/v3/product?gtin=4601234567890&apikey=KEY-1", query);
        assertEquals(Collections.singletonList("0300000000001"), response.getAlcocodes());
        assertEquals("Пиво светлое", response.getProductName());
    }

    @Test(timeout = 20000)
    public void unsuccessfulAnswerIsAnError() {
        status = 404;
        reply = "{\"error\":\"not found\"}";
        try {
            new NationalCatalogConnectorImpl().getCatalogInfo("4601234567890");
            fail();
        } catch (BaseServerException e) {
            assertEquals(404, e.getHttpStatus());
        }
    }

    @Test(timeout = 20000, expected = ServerUnavailableException.class)
    public void absentServerIsAnError() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            config.setString(NationalCatalogConnectorImpl.URL_KEY, "http://127.0.0.1:" + socket.getLocalPort());
        }
        new NationalCatalogConnectorImpl().getCatalogInfo("4601234567890");
    }

    @Test(expected = BaseServerException.class)
    public void withoutApiKeyNothingIsAsked() {
        config.removeProperty(NationalCatalogConnectorImpl.API_KEY);
        new NationalCatalogConnectorImpl().getCatalogInfo("4601234567890");
    }
}
