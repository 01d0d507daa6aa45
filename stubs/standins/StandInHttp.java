package standins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in helper (not an outside server itself): the loopback HTTP server and the small request/answer
 * chores shared by the stand-ins of the EGAIS transport module, the marking servers, ESM, the remote Rutoken, the
 * payment servers and the Android customer display.
 */
public final class StandInHttp {

    public static final ObjectMapper JSON = new ObjectMapper();

    private StandInHttp() {
    }

    /** A stand-in that answers on one loopback port: start() opens it and hands every request to handle */
    public abstract static class Server {

        protected final int port;
        private HttpServer server;

        protected Server(int port) {
            this.port = port;
        }

        public void start() throws IOException {
            server = StandInHttp.start(port, this::handle);
        }

        public void stop() {
            if (server != null) {
                server.stop(0);
            }
        }

        protected abstract void handle(HttpExchange exchange) throws Exception;
    }

    /** A request handler that may fail */
    public interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** An HTTP server on 127.0.0.1; every request goes to handler, an exception answers 500 with its text */
    public static HttpServer start(int port, Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static String bodyText(HttpExchange exchange) throws IOException {
        return new String(body(exchange), StandardCharsets.UTF_8);
    }

    public static JsonNode bodyJson(HttpExchange exchange) throws IOException {
        String body = bodyText(exchange);
        return JSON.readTree(body.isEmpty() ? "{}" : body);
    }

    /** The request path after the context's path, without the leading slash */
    public static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        return StringUtils.removeStart(path, "/");
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean noBody = "HEAD".equals(exchange.getRequestMethod()) || data.length == 0;
        exchange.sendResponseHeaders(status, noBody ? -1 : data.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public static void json(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json);
    }

    public static void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        json(exchange, status, JSON.writeValueAsString(value));
    }

    /** An error in the form the project's clients read: {"message": text} */
    public static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        sendJson(exchange, status, error);
    }

    /** Query parameters of the request, decoded */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                result.put(decode(StringUtils.substringBefore(pair, "=")), decode(StringUtils.substringAfter(pair, "=")));
            }
        }
        return result;
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The content of the first part of a multipart/form-data body */
    public static byte[] firstPart(HttpExchange exchange, byte[] body) {
        String contentType = StringUtils.defaultString(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = StringUtils.strip(StringUtils.substringBefore(StringUtils.substringAfter(contentType, "boundary="), ";"), "\"");
        if (StringUtils.isBlank(boundary)) {
            return body;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String part = StringUtils.substringBetween(text, "--" + boundary, "--" + boundary);
        if (part == null) {
            return body;
        }
        String content = StringUtils.substringAfter(part, "\r\n\r\n");
        content = StringUtils.removeEnd(content, "\r\n");
        return content.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Whether the Basic Authorization header names this user and password (a null one stands for empty) */
    public static boolean authorized(HttpExchange exchange, String user, String password) {
        String[] credentials = basicAuth(exchange);
        return credentials != null && credentials[0].equals(StringUtils.defaultString(user)) && credentials[1].equals(StringUtils.defaultString(password));
    }

    /** User and password of a Basic Authorization header, or null */
    public static String[] basicAuth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (!StringUtils.startsWith(header, "Basic ")) {
            return null;
        }
        try {
            String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return new String[]{StringUtils.substringBefore(credentials, ":"), StringUtils.substringAfter(credentials, ":")};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
