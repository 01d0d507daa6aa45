package standins.edo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;
import standins.rutoken.RutokenStandIn;

/**
 * Stand-in for the EDO operator of EdoLightPlugin/EdoLightServer/EdoLightHelper (edo.properties url, ending with
 * a slash): incoming-documents (the list, paged by limit/offset), incoming-documents/{id} (the document flow),
 * /{id}/content (the seller's file), POST /{id}/events (an answer: sign = the buyer's title, status 8 = a
 * request for refinement; the operator makes its XML), /{id}/events/{event}/content (that XML) and
 * /{id}/events/{event}/signature (its detached CMS signature in Base64, checked against the XML; the document
 * then is signed or waits for refinement).
 * <p>
 * Documents that sellers send come in as files: a seller's UPD (an XML "Файл") put into {@code <data>/edo/in}
 * becomes an incoming document (its id is the file name); the signed titles and their signatures are kept in
 * {@code <data>/edo/titles}, the documents' states in {@code <data>/edo/state.properties}.
 */
public class EdoStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PATH = "/incoming-documents";
    private static final int DELIVERED_SIGN = 3;
    private static final int SIGNED = 4;
    private static final int NEED_REFINE = 8;
    private static final int UPD_SCHFDOP = 504;

    private final Path in;
    private final Path titles;
    private final Path stateFile;
    /** document id - state */
    private final Properties state = new Properties();
    /** event id - (document id, status, XML) */
    private final Map<String, String[]> events = new LinkedHashMap<>();

    public EdoStandIn(int port, Path dataDir) throws IOException {
        super(port);
        this.in = dataDir.resolve("edo").resolve("in");
        this.titles = dataDir.resolve("edo").resolve("titles");
        this.stateFile = dataDir.resolve("edo").resolve("state.properties");
        Files.createDirectories(in);
        Files.createDirectories(titles);
        if (Files.exists(stateFile)) {
            try (Reader reader = Files.newBufferedReader(stateFile, StandardCharsets.UTF_8)) {
                state.load(reader);
            }
        }
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws Exception {
        String path = StringUtils.removeEnd(ex.getRequestURI().getPath(), "/");
        String method = ex.getRequestMethod();
        if (!path.startsWith(PATH)) {
            error(ex, 404, "Не найдено");
            return;
        }
        String[] parts = StringUtils.split(StringUtils.removeStart(path, PATH), '/');
        if (parts.length == 0 && "GET".equals(method)) {
            list(ex);
            return;
        }
        Path file = parts.length > 0 ? in.resolve(parts[0] + ".xml") : null;
        if (file == null || !Files.isRegularFile(file)) {
            error(ex, 404, "Документ не найден");
            return;
        }
        String id = parts[0];
        if (parts.length == 1 && "GET".equals(method)) {
            StandInHttp.json(ex, 200, flow(id).toString());
        } else if (parts.length == 2 && parts[1].equals("content") && "GET".equals(method)) {
            StandInHttp.send(ex, 200, "application/xml", Files.readAllBytes(file));
        } else if (parts.length == 2 && parts[1].equals("events") && "POST".equals(method)) {
            JsonNode event = JSON.readTree(StandInHttp.body(ex));
            int status = event.path("status").asInt(SIGNED);
            if (status != SIGNED && status != NEED_REFINE) {
                error(ex, 400, "Неизвестное событие " + status);
                return;
            }
            if (status(id) != DELIVERED_SIGN) {
                error(ex, 409, "Документ уже обработан");
                return;
            }
            String eventId = UUID.randomUUID().toString();
            events.put(eventId, new String[]{id, String.valueOf(status), status == SIGNED ? buyerTitle(file, event.path("content")) : refinement(file, event.path("content"))});
            StandInHttp.json(ex, 201, JSON.createObjectNode().put("id", eventId).toString());
        } else if (parts.length == 4 && parts[1].equals("events") && events.containsKey(parts[2]) && events.get(parts[2])[0].equals(id)) {
            String[] event = events.get(parts[2]);
            byte[] xml = event[2].getBytes(StandardCharsets.UTF_8);
            if (parts[3].equals("content") && "GET".equals(method)) {
                StandInHttp.send(ex, 200, "application/xml", xml);
            } else if (parts[3].equals("signature") && "POST".equals(method)) {
                byte[] cms;
                try {
                    cms = Base64.getDecoder().decode(StringUtils.deleteWhitespace(StandInHttp.bodyText(ex)));
                } catch (IllegalArgumentException e) {
                    error(ex, 400, "Подпись не в Base64");
                    return;
                }
                if (!RutokenStandIn.verifiesDetached(cms, xml)) {
                    error(ex, 400, "Подпись не соответствует документу события");
                    return;
                }
                String name = id + "-" + parts[2];
                Files.write(titles.resolve(name + ".xml"), xml);
                Files.write(titles.resolve(name + ".sig"), cms);
                state.setProperty(id, event[1]);
                try (Writer writer = Files.newBufferedWriter(stateFile, StandardCharsets.UTF_8)) {
                    state.store(writer, "EDO stand-in: states of the incoming documents");
                }
                events.remove(parts[2]);
                System.out.println("EDO stand-in: document " + id + " " + (event[1].equals(String.valueOf(SIGNED)) ? "signed" : "waits for refinement")
                        + ", title in " + titles.resolve(name + ".xml"));
                StandInHttp.json(ex, 200, "{}");
            } else {
                error(ex, 404, "Не найдено");
            }
        } else {
            error(ex, 404, "Не найдено");
        }
    }

    private int status(String id) {
        return Integer.parseInt(state.getProperty(id, String.valueOf(DELIVERED_SIGN)));
    }

    private void list(HttpExchange ex) throws Exception {
        Map<String, String> query = StandInHttp.query(ex);
        int limit = Integer.parseInt(StringUtils.defaultIfBlank(query.get("limit"), "20"));
        int offset = Integer.parseInt(StringUtils.defaultIfBlank(query.get("offset"), "0"));
        List<String> ids;
        try (Stream<Path> files = Files.list(in)) {
            ids = files.filter(f -> f.toString().endsWith(".xml")).map(f -> StringUtils.removeEnd(f.getFileName().toString(), ".xml"))
                    .sorted().collect(Collectors.toList());
        }
        ObjectNode answer = JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (String id : ids.subList(Math.min(offset, ids.size()), Math.min(offset + limit, ids.size()))) {
            items.add(flow(id));
        }
        answer.put("has_next_page", offset + limit < ids.size());
        StandInHttp.json(ex, 200, answer.toString());
    }

    /** The document flow of a seller's file: number, date and seller from the file itself */
    private ObjectNode flow(String id) throws Exception {
        Path file = in.resolve(id + ".xml");
        Element invoice = first(parse(file), "СвСчФакт");
        Element seller = invoice == null ? null : first(first(invoice, "СвПрод"), "СвЮЛУч");
        ObjectNode flow = JSON.createObjectNode().put("id", id).put("type", UPD_SCHFDOP).put("status", status(id))
                .put("created_at", Files.getLastModifiedTime(file).toInstant().getEpochSecond());
        if (invoice != null) {
            flow.put("number", invoice.getAttribute("НомерСчФ"));
            if (StringUtils.isNotBlank(invoice.getAttribute("ДатаСчФ"))) {
                flow.put("date", LocalDate.parse(invoice.getAttribute("ДатаСчФ"), DateTimeFormatter.ofPattern("dd.MM.yyyy")).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
            }
        }
        if (seller != null) {
            flow.putObject("sender").put("name", seller.getAttribute("НаимОрг")).put("inn", seller.getAttribute("ИННЮЛ")).put("kpp", seller.getAttribute("КПП"));
        }
        return flow;
    }

    /** The buyer's title of the seller's file made from the answer: who accepted, when, who signs */
    private String buyerTitle(Path file, JsonNode content) throws Exception {
        Document seller = parse(file);
        Element root = seller.getDocumentElement();
        Element exchange = first(seller, "СвУчДокОбор");
        Element invoice = first(seller, "СвСчФакт");
        String from = exchange == null ? "" : exchange.getAttribute("ИдПол");
        String to = exchange == null ? "" : exchange.getAttribute("ИдОтпр");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime accepted = content.path("acceptance").has("date")
                ? LocalDateTime.ofEpochSecond(content.path("acceptance").path("date").asLong(), 0, ZoneOffset.UTC) : now;
        JsonNode employee = content.path("acceptance").path("employee");
        JsonNode signer = content.path("signer");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Файл ИдФайл=\"" + attr("ON_NSCHFDOPPOK_" + from + "_" + to + "_" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + UUID.randomUUID()) + "\" ВерсФорм=\"5.03\">"
                + "<СвУчДокОбор ИдОтпр=\"" + attr(from) + "\" ИдПол=\"" + attr(to) + "\"/>"
                + "<ИнфПок КНД=\"1115132\" ДатаИнфПок=\"" + now.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\" ВремИнфПок=\""
                + now.format(DateTimeFormatter.ofPattern("HH.mm.ss")) + "\">"
                + "<ИдИнфПрод ИдФайлИнфПр=\"" + attr(root.getAttribute("ИдФайл")) + "\"><ЭП>" + DigestUtils.sha256Hex(Files.readAllBytes(file)) + "</ЭП></ИдИнфПрод>"
                + "<СодФХЖ4 НомСчФИнфПр=\"" + attr(invoice == null ? "" : invoice.getAttribute("НомерСчФ")) + "\" ДатаСчФИнфПр=\""
                + attr(invoice == null ? "" : invoice.getAttribute("ДатаСчФ")) + "\">"
                + "<СвПрин СодОпер=\"Товары (работы, услуги, права) приняты без расхождений (претензий)\" ДатаПрин=\""
                + accepted.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\">"
                + "<СвЛицПрин><РабОргПок Должность=\"" + attr(employee.path("position").asText("")) + "\">" + fio(employee) + "</РабОргПок></СвЛицПрин>"
                + "</СвПрин></СодФХЖ4>"
                + "<Подписант ОблПолн=\"" + attr(signer.path("authority").asText("")) + "\" Статус=\"" + attr(signer.path("status").asText(""))
                + "\" ОснПолн=\"" + attr(signer.path("grounds").asText("")) + "\"><ЮЛ ИННЮЛ=\"" + attr(signer.path("inn").asText("")) + "\">" + fio(signer)
                + "</ЮЛ></Подписант>"
                + "</ИнфПок></Файл>";
    }

    /** The notice asking the seller to refine the file, with the buyer's comment */
    private String refinement(Path file, JsonNode content) throws Exception {
        Document seller = parse(file);
        LocalDateTime now = LocalDateTime.now();
        JsonNode signer = content.path("signer");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Файл ИдФайл=\"" + attr("DP_UVUTOCH_" + UUID.randomUUID()) + "\" ВерсФорм=\"1.02\"><Документ КНД=\"1115113\">"
                + "<СвУведУточ ДатаПол=\"" + now.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\">"
                + "<ТекстУведУточ>" + StringEscapeUtils.escapeXml10(content.path("comment").asText("")) + "</ТекстУведУточ>"
                + "<СведПолФайл ИмяПостФайла=\"" + attr(seller.getDocumentElement().getAttribute("ИдФайл")) + "\"/></СвУведУточ>"
                + "<Подписант><ИННФЛ>" + StringEscapeUtils.escapeXml10(signer.path("inn").asText("")) + "</ИННФЛ>" + fio(signer) + "</Подписант>"
                + "</Документ></Файл>";
    }

    private static String fio(JsonNode person) {
        return "<ФИО Фамилия=\"" + attr(person.path("surname").asText("")) + "\" Имя=\"" + attr(person.path("name").asText(""))
                + "\" Отчество=\"" + attr(person.path("patronymic").asText("")) + "\"/>";
    }

    private static String attr(String value) {
        return StringEscapeUtils.escapeXml10(StringUtils.defaultString(value));
    }

    private static Document parse(Path file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(Files.readAllBytes(file)));
    }

    private static Element first(Document doc, String name) {
        NodeList list = doc.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static Element first(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        ObjectNode answer = JSON.createObjectNode();
        answer.putArray("errors").addObject().put("error_message", message);
        StandInHttp.json(ex, status, answer.toString());
    }
}
