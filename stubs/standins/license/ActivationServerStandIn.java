// Stands in for the key activation service of CynelinIntegrationImpl (IntegrationConst: POST <url>/Cloud/ActivateKey,
// POST <url>/webhook/KKTActivationStatus). It has no keys to give: each PIN it is sent is refused with the reason,
// and each activation report is kept and logged. It makes no key.
package standins.license;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ActivationServerStandIn {

    static final ObjectMapper JSON = new ObjectMapper();

    /** PIN -> key; this service was given none to hand out */
    private final Map<String, String> keys = Map.of();
    private final List<JsonNode> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ActivationServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        System.out.println("Key activation service stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonNode body = readJson(exchange.getRequestBody());
        ObjectNode answer = JSON.createObjectNode();
        if (path.endsWith("/Cloud/ActivateKey")) {
            String pin = body.path("pin").asText();
            String key = keys.get(pin);
            System.out.printf("ActivateKey: PIN %s of %s (sn %s, fn %s) from %s%n", pin, body.path("model").asText(),
                    body.path("sn").asText(), body.path("fn").asText(), exchange.getRequestHeaders().getFirst("Authorization") == null ? "no login" : "a login");
            if (key == null) {
                answer.put("error", true).put("message", "Ключ для PIN " + pin + " не найден");
            } else {
                answer.put("error", false).put("key", key);
            }
        } else if (path.endsWith("/webhook/KKTActivationStatus")) {
            reports.add(body);
            System.out.printf("KKTActivationStatus: PIN %s, result %s (%d reports)%n", body.path("pin").asText(), body.path("result").asText(), reports.size());
            answer.put("error", false);
        } else {
            send(exchange, 404, JSON.createObjectNode().put("error", true).put("message", "Unknown path " + path));
            return;
        }
        send(exchange, 200, answer);
    }

    static JsonNode readJson(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        return bytes.length == 0 ? JSON.createObjectNode() : JSON.readTree(bytes);
    }

    static void send(HttpExchange exchange, int status, JsonNode answer) throws IOException {
        byte[] bytes = JSON.writeValueAsString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
