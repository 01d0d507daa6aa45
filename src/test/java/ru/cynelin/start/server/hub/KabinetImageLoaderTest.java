package ru.cynelin.start.server.hub;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.cynelin.start.server.LocalHttpServer;

/**
 * A tile image is read whatever the case of its Content-Type header name (the JDK server sends "Content-type").
 */
public class KabinetImageLoaderTest {

    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void tileImageTypeIsReadFromHeaderInAnyCase() throws Exception {
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        server = LocalHttpServer.start("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg; q=1");
            LocalHttpServer.reply(exchange, 200, image);
        });

        String tile = KabinetImageLoader.loadTileImage(LocalHttpServer.url(server) + "/images/milk");

        assertEquals("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image), tile);
    }
}
