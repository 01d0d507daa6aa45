package standins.crpt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standins.StandInHttp;
import standins.rutoken.RutokenStandIn;

/**
 * Stand-in for the marking system's API and its CDN as CRPTConnectorImpl and CRPTServerHelper call them
 * (crpt.properties base_url and cdn_base_url both http://localhost:PORT/api): sign-in (/v3/true-api/auth/key hands
 * out a uuid and random data; /auth/simpleSignIn and /auth/permissive-access give a token only for an attached CMS
 * signature, verified with the certificate it carries, of data that this stand-in handed out and not used yet),
 * the CDN list (/v4/true-api/cdn/info: this server) and health check, and the code check
 * (/v4/true-api/codes/check, X-API-KEY a token it issued) answered from the codes it holds ({@link MarkCodes}).
 */
public class CrptStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final int port;
    private final MarkCodes codes;
    /** uuid - data handed out for signing */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Set<String> longTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> shortTokens = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public CrptStandIn(int port, Path dataDir) throws IOException {
        this.port = port;
        this.codes = new MarkCodes(dataDir);
    }

    /** Whether the marking system issued this short (permissive-access) token */
    public boolean isShortToken(String token) {
        return token != null && shortTokens.contains(token);
    }

    MarkCodes getCodes() {
        return codes;
    }

    public void start() throws IOException {
        server = StandInHttp.start(port, this::handle);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = StringUtils.removeStart(ex.getRequestURI().getPath(), "/api");
        String method = ex.getRequestMethod();
        if (path.equals("/v3/true-api/auth/key") && "GET".equals(method)) {
            String uuid = UUID.randomUUID().toString();
            String data = RandomStringUtils.randomAlphanumeric(30);
            issued.put(uuid, data);
            ObjectNode answer = JSON.createObjectNode().put("crptUuid", uuid).put("crptData", data);
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.equals("/v3/true-api/auth/simpleSignIn") && "POST".equals(method)) {
            JsonNode request = JSON.readTree(StandInHttp.body(ex));
            String uuid = request.path("crptUuid").asText();
            String error = checkSigned(uuid, request.path("crptData").asText(), request.path("inn").asText(null));
            if (error != null) {
                error(ex, 401, error);
                return;
            }
            String token = RandomStringUtils.randomAlphanumeric(40);
            longTokens.add(token);
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("token", token).toString());
        } else if (path.equals("/v3/true-api/auth/permissive-access") && "POST".equals(method)) {
            JsonNode request = JSON.readTree(StandInHttp.body(ex));
            String uuid = uuidOfSigned(request.path("data").asText());
            String error = uuid == null ? "Подписаны не выданные данные" : checkSigned(uuid, request.path("data").asText(), null);
            if (error != null) {
                error(ex, 401, error);
                return;
            }
            String token = RandomStringUtils.randomAlphanumeric(40);
            shortTokens.add(token);
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("accessToken", token).put("tokenType", "Bearer").put("expiresIn", 43200).toString());
        } else if (path.equals("/v4/true-api/cdn/info")) {
            if (!shortTokens.contains(ex.getRequestHeaders().getFirst("X-API-KEY"))) {
                error(ex, 401, "Токен не действителен");
                return;
            }
            ObjectNode answer = JSON.createObjectNode().put("code", 0).put("description", "ok");
            answer.putArray("hosts").addObject().put("host", "http://localhost:" + port);
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.equals("/v4/true-api/cdn/health/check")) {
            if (!shortTokens.contains(ex.getRequestHeaders().getFirst("X-API-KEY"))) {
                error(ex, 401, "Токен не действителен");
                return;
            }
            long started = System.nanoTime();
            codes.find("");
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("code", 0).put("description", "ok")
                    .put("avgTimeMs", Math.max(1, (System.nanoTime() - started) / 1_000_000)).toString());
        } else if (path.equals("/v4/true-api/codes/check") && "POST".equals(method)) {
            if (!shortTokens.contains(ex.getRequestHeaders().getFirst("X-API-KEY"))) {
                error(ex, 401, "Токен не действителен");
                return;
            }
            StandInHttp.json(ex, 200, check(JSON.readTree(StandInHttp.body(ex))).toString());
        } else {
            error(ex, 404, "Метод " + path + " не поддерживается");
        }
    }

    /** null if the CMS signature holds, verified, exactly the data handed out under uuid (used once) */
    private String checkSigned(String uuid, String signatureBase64, String inn) {
        String data = issued.get(uuid);
        if (data == null) {
            return "Неизвестный или использованный uuid";
        }
        byte[] cms;
        try {
            cms = Base64.getDecoder().decode(signatureBase64);
        } catch (IllegalArgumentException e) {
            return "Подпись не в Base64";
        }
        byte[] content = RutokenStandIn.verifiedContent(cms);
        if (content == null) {
            return "Подпись не проверена";
        }
        if (!data.equals(new String(content, StandardCharsets.UTF_8))) {
            return "Подписаны не те данные, что выданы";
        }
        if (inn != null && !inn.equals(RutokenStandIn.signerInn(cms))) {
            return "ИНН " + inn + " не совпадает с ИНН сертификата";
        }
        issued.remove(uuid);
        return null;
    }

    private String uuidOfSigned(String signatureBase64) {
        try {
            byte[] content = RutokenStandIn.verifiedContent(Base64.getDecoder().decode(signatureBase64));
            if (content == null) {
                return null;
            }
            String data = new String(content, StandardCharsets.UTF_8);
            return issued.entrySet().stream().filter(e -> e.getValue().equals(data)).map(Map.Entry::getKey).findFirst().orElse(null);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The marking system's answer to a codes check request ({"codes": [...]}), from the codes it holds */
    public ObjectNode check(JsonNode request) throws IOException {
        ObjectNode answer = JSON.createObjectNode().put("code", 0).put("description", "ok")
                .put("reqId", UUID.randomUUID().toString()).put("reqTimestamp", System.currentTimeMillis()).put("isCheckedOffline", false);
        ArrayNode list = answer.putArray("codes");
        for (JsonNode c : request.path("codes")) {
            String scanned = c.asText();
            MarkCodes.Code code = codes.find(scanned);
            ObjectNode item = list.addObject().put("cis", code != null ? code.cis : scanned).put("printView", code != null ? code.cis : scanned);
            if (code == null) {
                item.put("found", false).put("valid", true).put("verified", true).put("errorCode", 0);
                continue;
            }
            item.put("gtin", code.gtin()).put("found", true).put("valid", true).put("verified", true).put("errorCode", 0)
                    .put("isOwner", true).put("isTracking", true).put("packageType", "UNIT")
                    .put("realizable", "introduced".equals(code.status))
                    .put("utilised", !"emitted".equals(code.status))
                    .put("sold", "sold".equals(code.status))
                    .put("isBlocked", "blocked".equals(code.status));
            if (code.mrp != null) {
                item.put("mrp", code.mrp);
            }
        }
        return answer;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StandInHttp.json(ex, status, JSON.createObjectNode().put("code", status).put("errorMessage", message).put("description", message).toString());
    }
}
