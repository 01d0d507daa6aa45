package servers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared part of the stand-ins for the outside servers of the cash register: an HTTP server on the loopback
 * address, JSON in and out, and the folder where a stand-in keeps what it is sent and what an operator puts
 * into it. A HEAD request on any path is answered 200, as the register's connection checks need.
 */
public abstract class StandInServer {

    protected static final ObjectMapper JSON = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected final Path home;
    private final HttpServer server;

    protected StandInServer(Path home, int port) throws IOException {
        this.home = home;
        Files.createDirectories(home);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        log.info("{} listens on http://127.0.0.1:{}, folder {}", getClass().getSimpleName(), getPort(), home.toAbsolutePath());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) {
        try {
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            log.info("{} {}", exchange.getRequestMethod(), exchange.getRequestURI());
            serve(new Call(exchange));
        } catch (Exception e) {
            log.error("{} {} failed", exchange.getRequestMethod(), exchange.getRequestURI(), e);
            try {
                send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Answers one request
     */
    protected abstract void serve(Call call) throws Exception;

    protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ------------------------------------------------------------------ files

    /**
     * JSON files of a folder in name order; a file that is not JSON is skipped with a warning
     */
    protected List<Map.Entry<Path, JsonNode>> readAll(Path folder) throws IOException {
        List<Map.Entry<Path, JsonNode>> result = new ArrayList<>();
        if (!Files.isDirectory(folder)) {
            return result;
        }
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                try {
                    result.add(Map.entry(file, JSON.readTree(file.toFile())));
                } catch (IOException e) {
                    log.warn("{} is not JSON: {}", file, e.getMessage());
                }
            }
        }
        return result;
    }

    protected static void write(Path file, JsonNode value) throws IOException {
        Files.createDirectories(file.getParent());
        JSON.writeValue(file.toFile(), value);
    }

    /** The properties kept in a file, none while the file is not there */
    protected static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    protected static void save(Path file, Properties properties, String comment) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, comment);
        }
    }

    /**
     * Keeps a received document as the next numbered file of the folder
     */
    protected synchronized Path keep(Path folder, JsonNode value) throws IOException {
        Path file = folder.resolve(String.format("%06d.json", nextNumber(folder)));
        write(file, value);
        return file;
    }

    /**
     * One more than the greatest number that names a file in these folders
     */
    protected static long nextNumber(Path... folders) throws IOException {
        long max = 0;
        for (Path folder : folders) {
            if (Files.isDirectory(folder)) {
                try (Stream<Path> files = Files.list(folder)) {
                    max = Math.max(max, files.map(f -> StringUtils.substringBefore(f.getFileName().toString(), "."))
                            .filter(StringUtils::isNumeric).mapToLong(Long::parseLong).max().orElse(0));
                }
            }
        }
        return max + 1;
    }

    protected static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    /**
     * One request: method, path, query parameters, headers and body
     */
    public static final class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (!pair.isEmpty()) {
                        query.put(URLDecoder.decode(StringUtils.substringBefore(pair, "="), StandardCharsets.UTF_8),
                                URLDecoder.decode(StringUtils.substringAfter(pair, "="), StandardCharsets.UTF_8));
                    }
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = in.readAllBytes();
                }
            }
            return body;
        }

        /**
         * The body as a JSON object; an empty body gives an empty object
         */
        public ObjectNode json() throws IOException {
            byte[] bytes = body();
            JsonNode node = bytes.length == 0 ? null : JSON.readTree(bytes);
            return node instanceof ObjectNode ? (ObjectNode) node : JSON.createObjectNode();
        }

        public void reply(int status, JsonNode value) throws IOException {
            send(exchange, status, "application/json; charset=utf-8", JSON.writeValueAsBytes(value));
        }

        public void reply(JsonNode value) throws IOException {
            reply(200, value);
        }

        public void replyBytes(int status, String contentType, byte[] bytes) throws IOException {
            send(exchange, status, contentType, bytes);
        }
    }
}
