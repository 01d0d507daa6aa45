package servers.statistics;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.fasterxml.jackson.databind.node.ObjectNode;
import org.apache.commons.lang3.StringUtils;

import servers.StandInServer;

/**
 * Stand-in for the statistics server (StatisticsServerHelper, StatisticsServerBridgeImpl): it keeps each
 * StatisticsRequest posted to "statistics" in received/ and answers {"result": "OK"} with the text of
 * notification.txt, when an operator put one into its folder, as the notification for the register.
 */
public class StatisticsStandIn extends StandInServer {

    public StatisticsStandIn(Path home, int port) throws IOException {
        super(home, port);
    }

    @Override
    protected void serve(Call call) throws Exception {
        if (!"POST".equals(call.method) || !StringUtils.strip(call.path, "/").equals("statistics")) {
            call.reply(404, JSON.createObjectNode().put("result", "USER_FAILURE").put("message", "Unknown path " + call.path));
            return;
        }
        keep(home.resolve("received"), call.json());
        ObjectNode reply = JSON.createObjectNode().put("result", "OK");
        Path notification = home.resolve("notification.txt");
        if (Files.exists(notification)) {
            reply.put("notificationText", new String(Files.readAllBytes(notification), StandardCharsets.UTF_8).trim());
        }
        call.reply(reply);
    }
}
