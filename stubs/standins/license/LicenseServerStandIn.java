// Stands in for the licence server of LicenseModuleImpl (POST <url>/activate, POST <url>/approve). It holds no
// licences: each activation code is refused with the reason, and an approval of a key it never gave is refused too.
// It makes no key.
package standins.license;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static standins.license.ActivationServerStandIn.JSON;

public class LicenseServerStandIn {

    /** activation code -> key given for it; this server holds none */
    private final Map<String, String> licences = Map.of();
    private final HttpServer server;

    public LicenseServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
        System.out.println("Licence server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonNode body = ActivationServerStandIn.readJson(exchange.getRequestBody());
        String code = body.path("key").asText();
        String given = licences.get(code);
        ObjectNode answer = JSON.createObjectNode();
        System.out.printf("Licence server %s: code %s, register %s%n", path, code, body.path("uuid").asText());
        if (path.endsWith("/activate")) {
            if (given == null) {
                answer.put("error", true).put("message", "Лицензия с кодом " + code + " не найдена");
            } else {
                answer.put("error", false).put("key", given);
            }
        } else if (path.endsWith("/approve")) {
            boolean known = given != null && given.equals(body.path("cryptoKey").asText());
            answer.put("error", !known);
            if (!known) {
                answer.put("message", "Ключ для кода " + code + " не выдавался");
            }
        } else {
            ActivationServerStandIn.send(exchange, 404, answer.put("error", true).put("message", "Unknown path " + path));
            return;
        }
        ActivationServerStandIn.send(exchange, 200, answer);
    }
}
