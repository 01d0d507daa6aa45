package servers.dadata;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import org.apache.commons.lang3.StringUtils;

import servers.StandInServer;

/**
 * Stand-in for the DaData party suggestions (DaDataHelper, DaDataBridgeImpl; POST BASE/findById/party and
 * BASE/suggest/party with {"query"} and the "Authorization: Token ..." header). It answers
 * {"suggestions": [...]} from the organisations put into parties/ (one DaData suggestion per file:
 * {"value", "data": {"inn", "kpp", "ogrn", "name": {"full_with_opf", "short_with_opf"}, "address": {"value",
 * "data"}, "state": {"status"}}}): by INN or OGRN, or by a part of the name or the start of the INN.
 * Without a token it answers 403, as DaData does.
 */
public class DaDataStandIn extends StandInServer {

    private static final int SUGGEST_COUNT = 10;

    public DaDataStandIn(Path home, int port) throws IOException {
        super(home, port);
        java.nio.file.Files.createDirectories(home.resolve("parties"));
    }

    @Override
    protected void serve(Call call) throws Exception {
        String token = StringUtils.substringAfter(StringUtils.defaultString(call.header("Authorization")), "Token ").trim();
        if (token.isEmpty() || token.equals("null")) {
            call.reply(403, JSON.createObjectNode().put("family", "CLIENT_ERROR").put("reason", "Forbidden")
                    .put("message", "Не задан токен DaData (daDataToken в server.properties)"));
            return;
        }
        String query = StringUtils.trimToEmpty(text(call.json(), "query"));
        boolean byId = call.path.endsWith("/findById/party");
        if (!byId && !call.path.endsWith("/suggest/party")) {
            call.reply(404, JSON.createObjectNode().put("message", "Unknown path " + call.path));
            return;
        }
        ArrayNode suggestions = JSON.createArrayNode();
        for (Map.Entry<Path, JsonNode> party : readAll(home.resolve("parties"))) {
            JsonNode data = party.getValue().path("data");
            boolean matches = byId
                    ? query.equals(text(data, "inn")) || query.equals(text(data, "ogrn"))
                    : !query.isEmpty() && (StringUtils.startsWith(text(data, "inn"), query)
                            || StringUtils.containsIgnoreCase(text(party.getValue(), "value"), query)
                            || StringUtils.containsIgnoreCase(text(data.path("name"), "full_with_opf"), query));
            if (matches && suggestions.size() < SUGGEST_COUNT) {
                suggestions.add(party.getValue());
            }
        }
        call.reply(JSON.createObjectNode().set("suggestions", suggestions));
    }
}
