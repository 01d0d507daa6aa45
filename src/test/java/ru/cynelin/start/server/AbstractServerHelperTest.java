package ru.cynelin.start.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.server.crpt.domain.FullInfoRequest;
import ru.cynelin.start.server.crpt.domain.FullInfoResponse;
import ru.cynelin.start.server.crpt.domain.PermissiveAccessRequest;
import ru.cynelin.start.server.crpt.domain.PermissiveAccessResponse;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.register_edx.Person;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequest;
import ru.cynelin.start.server.hub.domain.register_edx.RegisterEdxRequestData;

/**
 * Request building, response mapping and the error paths of AbstractServerHelper, against a server
 * started on 127.0.0.1 for each test.
 */
public class AbstractServerHelperTest {

    private HttpServer server;
    private String host;

    private volatile int status = 200;
    private volatile String reply = "{}";
    private volatile String method;
    private volatile String path;
    private volatile String query;
    private volatile String authorization;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        server = LocalHttpServer.start("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getQuery();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        host = LocalHttpServer.url(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndHeadersAndMapsReply() {
        reply = "{\"apiversion\":3,\"result\":[]}";

        FullInfoResponse response = new LocalHelper(host).getRequestForObject(new FullInfoRequest("token-1", "4600000000017"));

        assertEquals("GET", method);
        assertEquals("/v3/true-api/nk/product", path);
        assertEquals("gtin=4600000000017", query);
        assertEquals("Bearer token-1", authorization);
        assertEquals(Integer.valueOf(3), response.getApiVersion());
    }

    @Test
    public void postSendsRequestFieldsAsJsonBody() throws Exception {
        reply = "{\"accessToken\":\"abc\"}";

        PermissiveAccessResponse response = new LocalHelper(host)
                .postRequestForObject(new PermissiveAccessRequest("crpt", "signed-data", true));

        assertEquals("POST", method);
        assertEquals("/crpt/v3/true-api/auth/permissive-access", path);
        JsonNode json = new ObjectMapper().readTree(body);
        // the field of the request itself, not the empty base payload, is sent as "data"
        assertEquals("signed-data", json.path("data").asText());
        assertTrue(json.path("mrdToken").asBoolean());
        assertFalse(json.has("uuid"));
        assertEquals("abc", response.getAccessToken());
    }

    @Test
    public void hubRequestCarriesUuidAndData() throws Exception {
        reply = "{\"result\":\"OK\"}";
        UUID uuid = UUID.randomUUID();
        RegisterEdxRequestData data = new RegisterEdxRequestData()
                .setInn("7700000000")
                .setPerson(new Person().setFirstName("Иван").setLastName("Петров"));

        HubBaseResponse response = new LocalHelper(host).postRequestForObject(new RegisterEdxRequest(uuid, data));

        assertEquals("/register_edx", path);
        JsonNode json = new ObjectMapper().readTree(body);
        assertEquals(uuid.toString(), json.path("uuid").asText());
        assertEquals("7700000000", json.path("data").path("inn").asText());
        assertEquals("Петров", json.path("data").path("person").path("lastName").asText());
        assertEquals(HubResponseResult.OK, response.getResult());
    }

    @Test
    public void emptyReplyGivesEmptyResponseObject() {
        reply = "";

        HubBaseResponse response = new LocalHelper(host)
                .postRequestForObject(new RegisterEdxRequest(UUID.randomUUID(), new RegisterEdxRequestData()));

        assertNotNull(response);
        assertEquals(null, response.getResult());
    }

    @Test
    public void unsuccessfulStatusIsReportedWithIt() {
        status = 500;
        reply = "{\"error\":\"boom\"}";

        try {
            new LocalHelper(host).getRequestForObject(new FullInfoRequest("token-1", "4600000000017"));
            fail("500 must not be accepted");
        } catch (ServerUnsuccessfulResponseException e) {
            assertEquals(500, e.getHttpStatus());
        }
    }

    @Test
    public void absentServerIsReportedAsUnavailable() throws Exception {
        int freePort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = socket.getLocalPort();
        }

        try {
            new LocalHelper("http://127.0.0.1:" + freePort)
                    .postRequestForObject(new PermissiveAccessRequest("crpt", "signed-data", false));
            fail("nobody listens on the port");
        } catch (ServerUnavailableException e) {
            assertEquals(408, e.getHttpStatus());
        }
    }

    /**
     * Plain JSON client of the base class pointed at the local server.
     */
    private static class LocalHelper extends AbstractServerHelper {
        private final String host;

        LocalHelper(String host) {
            super(2000, 5000);
            this.host = host;
        }

        @Override
        protected HttpRequestWithBody httpPostRequest(String url) {
            return Unirest.post(url).header("Content-Type", MediaType.JSON_UTF_8.toString());
        }

        @Override
        protected HttpRequest httpGetRequest(String url) {
            return Unirest.get(url);
        }

        @Override
        protected String getUrlToHost() {
            return host;
        }
    }
}
