package servers.kontur;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.apache.commons.lang3.StringUtils;

import servers.StandInServer;

/**
 * Stand-in for the Kontur Market server (KonturMarketConnectorImpl; POST kontur.api/v1/register, unregister,
 * poll/catalog, purchases; the register's token travels as "uuid", login and password as basic auth). It
 * gives each register a token, hands out the catalog tasks put into tasks/ ({"dataType": "insert_products",
 * "data": {"updatedProducts": [...], "deletedProductIds": [...]}} or "clear_products") and keeps what comes
 * back: completed tasks go to tasks/done/, purchases to received/. When accounts.properties (login=password)
 * exists, only its accounts are let in.
 */
public class KonturMarketStandIn extends StandInServer {

    private static final String API = "/kontur.api/v1/";

    private final Path tokens;

    public KonturMarketStandIn(Path home, int port) throws IOException {
        super(home, port);
        tokens = home.resolve("tokens.properties");
        Files.createDirectories(home.resolve("tasks"));
    }

    @Override
    protected void serve(Call call) throws Exception {
        if (!call.path.startsWith(API) || !"POST".equals(call.method)) {
            call.reply(404, error(404, "Unknown path " + call.path));
            return;
        }
        if (!loginAccepted(call.header("Authorization"))) {
            call.reply(error(401, "Неверный логин или пароль"));
            return;
        }
        String method = call.path.substring(API.length());
        ObjectNode request = call.json();
        String token = text(request, "uuid");
        Properties registers = load();
        if (method.equals("register")) {
            UUID newToken = UUID.randomUUID();
            registers.setProperty(newToken.toString(), text(request, "inn") + " " + text(request, "serialNumber"));
            save(registers);
            call.reply(JSON.createObjectNode().put("token", newToken.toString()).put("catalogId", "catalog-" + text(request, "inn")));
            return;
        }
        if (token == null || registers.getProperty(token) == null) {
            call.reply(error(404, "Касса не зарегистрирована"));
            return;
        }
        switch (method) {
            case "unregister":
                registers.remove(token);
                save(registers);
                call.reply(JSON.createObjectNode());
                return;
            case "poll/catalog":
                call.reply(JSON.createObjectNode().set("tasks", poll(request.path("completed"))));
                return;
            case "purchases":
                keep(home.resolve("received"), request);
                call.reply(JSON.createObjectNode().put("traceId", UUID.randomUUID().toString()));
                return;
            default:
                call.reply(404, error(404, "Unknown method " + method));
        }
    }

    private static ObjectNode error(int status, String title) {
        return JSON.createObjectNode().put("status", status).put("title", title);
    }

    private boolean loginAccepted(String authorization) throws IOException {
        Path accounts = home.resolve("accounts.properties");
        if (!Files.exists(accounts)) {
            return true;
        }
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        Properties known = load(accounts);
        return StringUtils.equals(known.getProperty(StringUtils.substringBefore(pair, ":")), StringUtils.substringAfter(pair, ":"));
    }

    private Properties load() throws IOException {
        return load(tokens);
    }

    private void save(Properties properties) throws IOException {
        save(tokens, properties, "registers: token=INN serial number");
    }

    /**
     * Moves the completed tasks to done/ and hands out the tasks put in (each once, numbered)
     */
    private synchronized ArrayNode poll(JsonNode completed) throws IOException {
        Path sent = home.resolve("tasks").resolve("sent");
        Path done = home.resolve("tasks").resolve("done");
        for (JsonNode id : completed) {
            Path task = sent.resolve(id.asText() + ".json");
            if (Files.exists(task)) {
                Files.createDirectories(done);
                Files.move(task, done.resolve(task.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        ArrayNode tasks = JSON.createArrayNode();
        long next = nextNumber(sent, done);
        for (Map.Entry<Path, JsonNode> entry : readAll(home.resolve("tasks"))) {
            ObjectNode task = ((ObjectNode) entry.getValue()).deepCopy().put("taskId", next);
            write(sent.resolve(next + ".json"), task);
            Files.delete(entry.getKey());
            tasks.add(task);
            next++;
        }
        return tasks;
    }
}
