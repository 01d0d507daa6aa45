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

import standins.StandInHttp;
import standins.rutoken.RutokenStandIn;

/**
 * Stand-in for the marking system's API and its CDN as CRPTConnectorImpl and CRPTServerHelper call them
 * (crpt.properties base_url and cdn_base_url both http://localhost:PORT/api): sign-in (/v3/true-api/auth/key hands
 * out a uuid and random data; /auth/simpleSignIn and /auth/permissive-access give a token only for an attached CMS
 * signature, verified with the certificate it carries, of data that this stand-in handed out and not used yet),
 * the CDN list (/v4/true-api/cdn/info: this server) and health check, and the code check
 * (/v4/true-api/codes/check, X-API-KEY a token it issued) answered from the codes it holds ({@link MarkCodes}); with a
 * long token (Bearer): the product card by GTIN (/v3/true-api/nk/product, from the national catalog stand-in's
 * cards, attribute 23052 the hours after opening), code info (/v3/true-api/cises/info), document create (its detached
 * signature checked; a withdrawal takes its codes out of circulation) and info (/v4/true-api/doc/{id}/info), and the
 * places of business (/v3/true-api/mods/list: the one it is started with). Documents are kept in
 * {@code <data>/crpt/documents}.
 */
public class CrptStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final MarkCodes codes;
    private final Path dataDir;
    /** The place of business: address, KPP, FIAS id */
    private final String[] mod;
    /** document id - [type, status, errors] */
    private final Map<String, String[]> documents = new ConcurrentHashMap<>();
    /** uuid - data handed out for signing */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Set<String> longTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> shortTokens = ConcurrentHashMap.newKeySet();

    public CrptStandIn(int port, Path dataDir, String modAddress, String modKpp, String modFiasId) throws IOException {
        super(port);
        this.codes = new MarkCodes(dataDir);
        this.dataDir = dataDir;
        this.mod = new String[]{modAddress, modKpp, modFiasId};
        java.nio.file.Files.createDirectories(dataDir.resolve("crpt").resolve("documents"));
    }

    /** Whether the marking system issued this short (permissive-access) token */
    public boolean isShortToken(String token) {
        return token != null && shortTokens.contains(token);
    }

    MarkCodes getCodes() {
        return codes;
    }

    @Override
    protected void handle(HttpExchange ex) throws Exception {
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
        } else if (path.startsWith("/v3/true-api/") || path.startsWith("/v4/true-api/")) {
            String auth = StringUtils.defaultString(ex.getRequestHeaders().getFirst("Authorization"));
            if (!longTokens.contains(StringUtils.removeStart(auth, "Bearer "))) {
                error(ex, 401, "Токен не действителен");
                return;
            }
            longTokenRequest(ex, path, method);
        } else {
            error(ex, 404, "Метод " + path + " не поддерживается");
        }
    }

    private void longTokenRequest(HttpExchange ex, String path, String method) throws Exception {
        if (path.equals("/v3/true-api/nk/product") && "GET".equals(method)) {
            String gtin = StringUtils.leftPad(StringUtils.defaultString(StandInHttp.query(ex).get("gtin")), 14, '0');
            ObjectNode answer = JSON.createObjectNode().put("apiversion", 3);
            ArrayNode result = answer.putArray("result");
            java.nio.file.Path cards = dataDir.resolve("catalog").resolve("products.txt");
            if (java.nio.file.Files.exists(cards)) {
                for (String line : java.nio.file.Files.readAllLines(cards, StandardCharsets.UTF_8)) {
                    String[] f = line.split("\t");
                    if (!line.startsWith("#") && f.length > 1 && StringUtils.leftPad(f[0].trim(), 14, '0').equals(gtin)) {
                        ObjectNode good = result.addObject().put("goodName", f[1].trim());
                        ArrayNode attrs = good.putArray("goodAttrs");
                        if (f.length > 5 && StringUtils.isNotBlank(f[5])) {
                            attrs.addObject().put("attrId", 23052).put("attrName", "Срок годности после вскрытия").put("attrValue", f[5].trim())
                                    .put("attrValueType", "ч");
                        }
                    }
                }
            }
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.equals("/v3/true-api/cises/info") && "POST".equals(method)) {
            ArrayNode answer = JSON.createArrayNode();
            for (JsonNode c : JSON.readTree(StandInHttp.body(ex))) {
                MarkCodes.Code code = codes.find(c.asText());
                ObjectNode item = answer.addObject();
                if (code == null) {
                    item.put("errorCode", "404").put("errorMessage", "Код не найден").putObject("cisInfo").put("requestedCis", c.asText()).put("cis", c.asText());
                    continue;
                }
                item.putObject("cisInfo").put("requestedCis", c.asText()).put("cis", code.cis).put("gtin", code.gtin()).put("packageType", "UNIT")
                        .put("status", "introduced".equals(code.status) ? "INTRODUCED" : "sold".equals(code.status) ? "RETIRED" : "EMITTED");
            }
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.equals("/v3/true-api/lk/documents/create") && "POST".equals(method)) {
            JsonNode request = JSON.readTree(StandInHttp.body(ex));
            byte[] document = Base64.getDecoder().decode(request.path("productDocument").asText(""));
            String id = UUID.randomUUID().toString();
            String type = request.path("type").asText();
            String errors = null;
            if (!RutokenStandIn.verifiesDetached(Base64.getDecoder().decode(request.path("signature").asText("")), document)) {
                errors = "Подпись документа не проверена";
            } else {
                JsonNode content = JSON.readTree(document);
                java.util.List<String> unknown = new java.util.ArrayList<>();
                for (JsonNode item : content.has("products") ? content.path("products") : content.path("codes")) {
                    if (codes.find(item.path("cis").asText()) == null) {
                        unknown.add(item.path("cis").asText());
                    }
                }
                if (!unknown.isEmpty()) {
                    errors = "Коды не найдены: " + String.join(", ", unknown);
                } else if (content.has("products")) {
                    // withdrawal: the codes leave circulation
                    for (JsonNode item : content.path("products")) {
                        codes.setStatus(item.path("cis").asText(), "sold");
                    }
                }
            }
            documents.put(id, new String[]{type, errors == null ? "CHECKED_OK" : "CHECKED_NOT_OK", errors});
            java.nio.file.Files.write(dataDir.resolve("crpt").resolve("documents").resolve(id + ".json"), document);
            StandInHttp.send(ex, 200, "text/plain", id);
        } else if (path.startsWith("/v4/true-api/doc/") && path.endsWith("/info") && "GET".equals(method)) {
            String id = StringUtils.substringBetween(path, "/doc/", "/info");
            String[] doc = documents.get(id);
            ArrayNode answer = JSON.createArrayNode();
            if (doc != null) {
                ObjectNode info = answer.addObject().put("number", id).put("type", doc[0]).put("status", doc[1]);
                if (doc[2] != null) {
                    info.putArray("errors").add(doc[2]);
                }
            }
            StandInHttp.json(ex, doc == null ? 404 : 200, answer.toString());
        } else if (path.equals("/v3/true-api/mods/list") && "GET".equals(method)) {
            int page = Integer.parseInt(StringUtils.defaultIfBlank(StandInHttp.query(ex).get("page"), "0"));
            ObjectNode answer = JSON.createObjectNode().put("total", 1).put("nextPage", false);
            ArrayNode result = answer.putArray("result");
            if (page == 0) {
                result.addObject().put("address", mod[0]).put("kpp", mod[1]).put("fiasId", mod[2]).put("isBlockedEgais", false);
            }
            StandInHttp.json(ex, 200, answer.toString());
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
                // a code the marking system does not hold: not found, so neither valid nor anyone's
                item.put("found", false).put("valid", false).put("verified", true).put("errorCode", 0).put("isOwner", false);
                continue;
            }
            // a sold or blocked code is not for sale: not realizable, and flagged as sold or blocked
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
