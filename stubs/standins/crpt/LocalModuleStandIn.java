package standins.crpt;

import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the local module of the marking system as CRPTLocalModuleImpl and CRPTLocalServerHelper call it
 * (crpt_local settings: localCRPTModuleAddress, localCRPTModulePort, Login, Password; Basic authorization):
 * GET api/{v1|v2}/status, POST api/v1/load and api/{v}/init with a token (a permissive-access token that the
 * marking stand-in issued; init makes the module load the codes and become ready), POST api/{v}/cis/outCheck and
 * GET api/v1/cis/check?cis= answered from the same codes the marking stand-in holds.
 */
public class LocalModuleStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String VERSION = "1.2.0-1";

    private final String login;
    private final String password;
    private final CrptStandIn crpt;
    private volatile String status = "not_configured";
    private volatile boolean tokenLoaded;

    public LocalModuleStandIn(int port, String login, String password, CrptStandIn crpt) {
        super(port);
        this.login = login;
        this.password = password;
        this.crpt = crpt;
    }

    @Override
    protected void handle(HttpExchange ex) throws Exception {
        if (!StandInHttp.authorized(ex, login, password)) {
            error(ex, 401, 4010, "Неверный логин или пароль");
            return;
        }
        String path = StringUtils.removeStart(ex.getRequestURI().getPath(), "/");
        if (!path.matches("api/v[12]/.*")) {
            error(ex, 404, 0, "Нет такого метода");
            return;
        }
        String method = StringUtils.substringAfter(path.substring(4), "/");
        if (method.equals("status")) {
            ObjectNode answer = JSON.createObjectNode().put("version", VERSION).put("status", status).put("requiresDownload", !tokenLoaded);
            StandInHttp.json(ex, 200, answer.toString());
        } else if (method.equals("load") || method.equals("init")) {
            String token = JSON.readTree(StandInHttp.body(ex)).path("token").asText(null);
            if (!crpt.isShortToken(token)) {
                status = "unauthorized";
                error(ex, 401, 4015, "Токен не выдан «Честным ЗНАКом»");
                return;
            }
            tokenLoaded = true;
            if (method.equals("init")) {
                status = "ready";
            }
            StandInHttp.send(ex, 200, "text/plain", "ok");
        } else if (method.equals("cis/outCheck") || method.equals("cis/check")) {
            if (!"ready".equals(status)) {
                error(ex, 503, 5030, "Модуль не готов к работе");
                return;
            }
            ObjectNode answer = JSON.createObjectNode().put("code", 0).put("description", "ok")
                    .put("reqId", UUID.randomUUID().toString()).put("reqTimestamp", System.currentTimeMillis()).put("version", VERSION);
            ArrayNode list = answer.putArray("codes");
            if (method.equals("cis/check")) {
                add(list, StandInHttp.query(ex).get("cis"));
            } else {
                for (JsonNode c : JSON.readTree(StandInHttp.body(ex)).path("cis_list")) {
                    add(list, c.isObject() ? c.path("cis").asText() : c.asText());
                }
            }
            StandInHttp.json(ex, 200, answer.toString());
        } else {
            error(ex, 404, 0, "Нет такого метода");
        }
    }

    private void add(ArrayNode list, String scanned) throws IOException {
        MarkCodes.Code code = crpt.getCodes().find(scanned);
        ObjectNode item = list.addObject().put("cis", code != null ? code.cis : scanned);
        if (code != null) {
            item.put("gtin", code.gtin()).put("sold", "sold".equals(code.status)).put("isBlocked", "blocked".equals(code.status))
                    .put("isGreyGtin", false);
            if (code.mrp != null) {
                item.put("mrp", code.mrp);
            }
        } else {
            item.put("sold", false).put("isBlocked", false).put("errorCode", 4040);
        }
    }

    private static void error(HttpExchange ex, int http, int code, String reason) throws IOException {
        StandInHttp.json(ex, http, JSON.createObjectNode().put("errorCode", code).put("reason", reason).toString());
    }
}
