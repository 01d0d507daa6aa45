package standins.esm;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standins.StandInHttp;
import standins.crpt.CrptStandIn;

/**
 * Stand-in for the ESM (the unified service module that checks marking codes) as ESMConnectorImpl,
 * ESMServiceLinux/ESMServiceAbstract, ESMServiceHelper and ESMServerHelper call it.
 * <ul>
 * <li>Its management API (ESMServiceHelper, esm.properties service_url, default http://127.0.0.1:51077/api/v1):
 * GET dkktList (the cash registers it sees: the one it is started with, with the shift its printer keeps, read as
 * the ESM reads the register: from the state file of the driver's virtual printer with that factory number,
 * logs/fiscalPrinter_*_state.properties), POST tspiot/{kkt} (creates the module of
 * that register), POST service/start/{kkt}, PUT tspiot (registers it), PUT settings/lm/{kkt} and settings/{kkt}.</li>
 * <li>Its own API (ESMServerHelper, esm.properties base_url): GET /api/v1/info (the registered register) and POST
 * /api/v1/codes/check (codes in Base64), answered by the marking stand-in's check of the codes it holds, once the
 * module is registered and started.</li>
 * </ul>
 */
public class EsmStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Path LOGS = Paths.get("logs");

    private final int servicePort;
    private final int apiPort;
    private final String kktSerial;
    private final String fnSerial;
    private final String kktInn;
    private final CrptStandIn crpt;
    /** kkt serial - module id (created), and which of them are started and registered */
    private final Map<String, String> modules = new LinkedHashMap<>();
    private final Map<String, Boolean> started = new LinkedHashMap<>();
    private String registered;
    private JsonNode lmSettings;
    private HttpServer service;
    private HttpServer api;

    public EsmStandIn(int servicePort, int apiPort, String kktSerial, String fnSerial, String kktInn, CrptStandIn crpt) {
        this.servicePort = servicePort;
        this.apiPort = apiPort;
        this.kktSerial = kktSerial;
        this.fnSerial = fnSerial;
        this.kktInn = kktInn;
        this.crpt = crpt;
    }

    public void start() throws IOException {
        service = StandInHttp.start(servicePort, this::handleService);
        api = StandInHttp.start(apiPort, this::handleApi);
    }

    public void stop() {
        if (service != null) {
            service.stop(0);
        }
        if (api != null) {
            api.stop(0);
        }
    }

    private synchronized void handleService(HttpExchange ex) throws Exception {
        String path = StringUtils.removeStart(ex.getRequestURI().getPath(), "/api/v1/");
        String method = ex.getRequestMethod();
        byte[] data = StandInHttp.body(ex);
        JsonNode body = JSON.readTree(data.length == 0 ? "{}".getBytes(StandardCharsets.UTF_8) : data);
        if (path.equals("dkktList") && "GET".equals(method)) {
            ObjectNode answer = JSON.createObjectNode();
            answer.putArray("kkt").addObject().put("kktSerial", kktSerial).put("fnSerial", fnSerial).put("kktInn", kktInn)
                    .put("modelName", "ККТ стенда").put("shiftState", shiftState());
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.startsWith("tspiot/") && "POST".equals(method)) {
            String serial = StringUtils.substringAfter(path, "tspiot/");
            if (!serial.equals(kktSerial)) {
                error(ex, 404, 404, "ККТ " + serial + " не найдена");
                return;
            }
            String id = modules.computeIfAbsent(serial, k -> UUID.randomUUID().toString());
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("id", id).put("serviceState", started.getOrDefault(serial, false) ? "Работает" : "Остановлен").toString());
        } else if (path.startsWith("service/start/") && "POST".equals(method)) {
            String serial = StringUtils.substringAfter(path, "service/start/");
            if (!modules.containsKey(serial)) {
                error(ex, 404, 404, "Модуль ККТ " + serial + " не создан");
                return;
            }
            started.put(serial, true);
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("id", modules.get(serial)).put("serviceState", "Работает").toString());
        } else if (path.equals("tspiot") && "PUT".equals(method)) {
            String serial = body.path("kktSerial").asText();
            if (!serial.equals(kktSerial) || !fnSerial.equals(body.path("fnSerial").asText()) || !kktInn.equals(body.path("kktInn").asText())) {
                error(ex, 400, 400, "Данные ККТ не совпадают с ККТ " + kktSerial);
                return;
            }
            registered = serial;
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("tspiotId", modules.computeIfAbsent(serial, k -> UUID.randomUUID().toString())).toString());
        } else if ((path.startsWith("settings/lm/") || path.startsWith("settings/")) && "PUT".equals(method)) {
            if (path.startsWith("settings/lm/")) {
                lmSettings = body;
            }
            StandInHttp.json(ex, 200, "{}");
        } else {
            error(ex, 404, 404, "Нет такого метода: " + path);
        }
    }

    private synchronized void handleApi(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/v1/info")) {
            ObjectNode answer = JSON.createObjectNode();
            if (registered != null) {
                answer.put("tspiotId", modules.get(registered)).put("kktSerial", kktSerial).put("fnSerial", fnSerial).put("kktInn", kktInn);
            }
            StandInHttp.json(ex, 200, answer.toString());
        } else if (path.equals("/api/v1/codes/check") && "POST".equals(ex.getRequestMethod())) {
            if (registered == null || !started.getOrDefault(registered, false)) {
                error(ex, 503, 503, "Модуль не зарегистрирован или не запущен");
                return;
            }
            ObjectNode request = JSON.createObjectNode();
            ArrayNode codes = request.putArray("codes");
            for (JsonNode c : JSON.readTree(StandInHttp.body(ex)).path("codes")) {
                codes.add(new String(Base64.getDecoder().decode(c.asText()), StandardCharsets.UTF_8));
            }
            ObjectNode answer = JSON.createObjectNode();
            answer.putObject("codesResponse").putArray("codesResponse").add(crpt.check(request));
            StandInHttp.json(ex, 200, answer.toString());
        } else {
            error(ex, 404, 404, "Нет такого метода: " + path);
        }
    }

    /**
     * The shift of the printer with this factory number as its driver keeps it: opened, expired (open for 24 hours
     * or more) or closed; null while no such printer has a state file.
     */
    private String shiftState() throws IOException {
        if (!Files.isDirectory(LOGS)) {
            return null;
        }
        List<Path> states;
        try (Stream<Path> files = Files.list(LOGS)) {
            states = files.filter(f -> f.getFileName().toString().matches("fiscalPrinter_.*_state\\.properties")).collect(Collectors.toList());
        }
        for (Path file : states) {
            Properties state = new Properties();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                state.load(reader);
            }
            if (!StringUtils.stripStart(kktSerial, "0").equals(StringUtils.stripStart(state.getProperty("serialNumber"), "0"))) {
                continue;
            }
            if (!"1".equals(state.getProperty("shiftOpen"))) {
                return "closed";
            }
            LocalDateTime now = LocalDateTime.now().plusSeconds(Long.parseLong(state.getProperty("clockOffset", "0")));
            return Duration.between(LocalDateTime.parse(state.getProperty("shiftOpened")), now).toHours() >= 24 ? "expired" : "opened";
        }
        return null;
    }

    private static void error(HttpExchange ex, int http, int code, String text) throws IOException {
        ObjectNode answer = JSON.createObjectNode();
        answer.putObject("error").put("code", code).put("text", text).put("description", text);
        StandInHttp.json(ex, http, answer.toString());
    }
}
