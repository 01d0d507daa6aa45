package standins.kabinet;

import java.util.UUID;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the integrations token of the Kabinet as KabinetServerHelper and RequestKabinetTokenScenarioImpl ask
 * it (server.properties kabinetHost): GET /integrations lists the account's tokens, POST /integrations makes one;
 * both with Basic authorization of the account it is started with (401 otherwise).
 */
public class KabinetTokenStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final String login;
    private final String password;
    private String tokenId;
    private String token;

    public KabinetTokenStandIn(int port, String login, String password) {
        super(port);
        this.login = login;
        this.password = password;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws Exception {
        if (!StandInHttp.authorized(ex, login, password)) {
            StandInHttp.json(ex, 401, "{\"message\":\"Unauthorized\",\"status\":401}");
            return;
        }
        if (!StringUtils.removeEnd(ex.getRequestURI().getPath(), "/").equals("/integrations")) {
            StandInHttp.json(ex, 404, "{\"message\":\"Not found\",\"status\":404}");
        } else if ("GET".equals(ex.getRequestMethod())) {
            ArrayNode tokens = JSON.createArrayNode();
            if (token != null) {
                tokens.addObject().put("id", tokenId).put("token", token);
            }
            StandInHttp.json(ex, 200, tokens.toString());
        } else if ("POST".equals(ex.getRequestMethod())) {
            tokenId = UUID.randomUUID().toString();
            token = RandomStringUtils.randomAlphanumeric(32);
            StandInHttp.json(ex, 201, JSON.createObjectNode().put("id", tokenId).put("token", token).toString());
        } else {
            StandInHttp.json(ex, 405, "{\"message\":\"Method not allowed\",\"status\":405}");
        }
    }
}
