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
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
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
 * a slash). Sign-in: auth/key hands out a uuid and data, auth/sign-in gives a token for the data signed (attached
 * CMS, checked with the certificate it carries); every other call needs that token (Bearer). incoming-documents
 * (the list, paged by limit/offset), incoming-documents/{id} (the document flow), /{id}/content (the seller's
 * file), POST /{id}/events (an answer: sign = the buyer's title, status 8 = a request for refinement; the operator
 * makes its XML), POST /{id}/annulment (the buyer's offer to annul, with its comment), /{id}/annulment/accept and
 * /reject (the answer to the seller's offer), /{id}/events/{event}/content (the XML of an event) and
 * /{id}/events/{event}/signature (its detached CMS signature in Base64, checked against the XML; the document's
 * state then changes). profile (the subscriber's own id), contacts (the list, as XML Contacts) and
 * contacts/{id}/accept or /reject (an incoming invitation).
 * <p>
 * Documents that sellers send come in as files put into {@code <data>/edo/in}, each an incoming document whose id
 * is the file name: a seller's UPD (an XML "Файл" with СвСчФакт), a revise act (an XML "Файл" with ТаблАкт) or a
 * non-formalized document (a PDF; its number is the PDF's title, its seller the PDF's author). A file
 * {@code <id>.annulment} there is the seller's side of an annulment: {@code offer} (the seller offers it),
 * {@code accept} or {@code reject} (the answer to the buyer's offer); it is taken at the next list. Contacts are
 * {@code <data>/edo/contacts.txt}, one a line: id, name, INN, KPP, state (Incoming, Outgoing, Accepted, Rejected)
 * and e-mail, tab-separated. The signed titles and their signatures are kept in {@code <data>/edo/titles}, the
 * documents' states in {@code <data>/edo/state.properties}.
 */
public class EdoStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PATH = "/incoming-documents";
    private static final int DELIVERED_SIGN = 3;
    private static final int SIGNED = 4;
    private static final int NEED_REFINE = 8;
    private static final int UPD_SCHFDOP = 504;
    private static final int REVISE_ACT = 900;
    private static final int NONFORMALIZED = -1;

    private final Path in;
    private final Path titles;
    private final Path stateFile;
    private final Path contactsFile;
    private final String ownId;
    /** document id - state; document id + ".annulment" - the state of its annulment */
    private final Properties state = new Properties();
    /** event id - (document id, state key, new state, content) */
    private final Map<String, Object[]> events = new LinkedHashMap<>();
    /** uuid - data handed out for signing */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public EdoStandIn(int port, Path dataDir, String ownId) throws IOException {
        super(port);
        this.in = dataDir.resolve("edo").resolve("in");
        this.titles = dataDir.resolve("edo").resolve("titles");
        this.stateFile = dataDir.resolve("edo").resolve("state.properties");
        this.contactsFile = dataDir.resolve("edo").resolve("contacts.txt");
        this.ownId = ownId;
        Files.createDirectories(in);
        Files.createDirectories(titles);
        if (Files.notExists(contactsFile)) {
            Files.write(contactsFile, "# id<TAB>name<TAB>INN<TAB>KPP<TAB>Incoming|Outgoing|Accepted|Rejected[<TAB>e-mail]\n".getBytes(StandardCharsets.UTF_8));
        }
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
        if (path.equals("/auth/key") && "GET".equals(method)) {
            String uuid = UUID.randomUUID().toString();
            String data = RandomStringUtils.randomAlphanumeric(30);
            issued.put(uuid, data);
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("uuid", uuid).put("data", data).toString());
            return;
        }
        if (path.equals("/auth/sign-in") && "POST".equals(method)) {
            signIn(ex);
            return;
        }
        if (!tokens.contains(StringUtils.removeStart(StringUtils.defaultString(ex.getRequestHeaders().getFirst("authorization")), "Bearer "))) {
            error(ex, 401, "Требуется вход");
            return;
        }
        if (path.equals("/profile") && "GET".equals(method)) {
            StandInHttp.json(ex, 200, JSON.createObjectNode().put("id", ownId).toString());
            return;
        }
        if (path.startsWith("/contacts")) {
            contacts(ex, StringUtils.split(StringUtils.removeStart(path, "/contacts"), '/'), method);
            return;
        }
        if (!path.startsWith(PATH)) {
            error(ex, 404, "Не найдено");
            return;
        }
        String[] parts = StringUtils.split(StringUtils.removeStart(path, PATH), '/');
        if (parts.length == 0 && "GET".equals(method)) {
            list(ex);
            return;
        }
        Path file = parts.length > 0 ? file(parts[0]) : null;
        if (file == null) {
            error(ex, 404, "Документ не найден");
            return;
        }
        String id = parts[0];
        String annulment = state.getProperty(id + ".annulment");
        if (parts.length == 1 && "GET".equals(method)) {
            StandInHttp.json(ex, 200, flow(id).toString());
        } else if (parts.length == 2 && parts[1].equals("content") && "GET".equals(method)) {
            StandInHttp.send(ex, 200, isPdf(file) ? "application/pdf" : "application/xml", Files.readAllBytes(file));
        } else if (parts.length == 2 && parts[1].equals("annulment") && "POST".equals(method)) {
            if (annulment != null && !annulment.equals("REJECTED")) {
                error(ex, 409, "Аннулирование документа уже начато");
                return;
            }
            String comment = JSON.readTree(StandInHttp.body(ex)).path("comment").asText("");
            event(ex, id, "OFFER_SENT", annulment(file, "Предложение об аннулировании", comment));
        } else if (parts.length == 3 && parts[1].equals("annulment") && (parts[2].equals("accept") || parts[2].equals("reject")) && "POST".equals(method)) {
            if (!"OFFER_RECEIVED".equals(annulment)) {
                error(ex, 409, "Продавец не предлагал аннулировать документ");
                return;
            }
            boolean accept = parts[2].equals("accept");
            event(ex, id, accept ? "ANNULLED" : "REJECTED", annulment(file, accept ? "Подтверждение аннулирования" : "Отказ от аннулирования", ""));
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
            // the buyer's title is made for a UPD; other documents are signed as they are
            byte[] content = status != SIGNED ? refinement(file, event.path("content")).getBytes(StandardCharsets.UTF_8)
                    : isUpd(file) ? buyerTitle(file, event.path("content")).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
            events.put(eventId, new Object[]{id, id, String.valueOf(status), content});
            StandInHttp.json(ex, 201, JSON.createObjectNode().put("id", eventId).toString());
        } else if (parts.length == 4 && parts[1].equals("events") && events.containsKey(parts[2]) && events.get(parts[2])[0].equals(id)) {
            Object[] event = events.get(parts[2]);
            byte[] xml = (byte[]) event[3];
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
                Files.write(titles.resolve(name + (isPdf(file) && event[2].equals(String.valueOf(SIGNED)) ? ".pdf" : ".xml")), xml);
                Files.write(titles.resolve(name + ".sig"), cms);
                state.setProperty((String) event[1], (String) event[2]);
                saveState();
                events.remove(parts[2]);
                System.out.println("EDO stand-in: document " + id + " " + (event[2].equals(String.valueOf(SIGNED)) ? "signed"
                        : event[2].equals(String.valueOf(NEED_REFINE)) ? "waits for refinement" : "annulment " + event[2]) + ", signed file in " + titles);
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

    private void saveState() throws IOException {
        try (Writer writer = Files.newBufferedWriter(stateFile, StandardCharsets.UTF_8)) {
            state.store(writer, "EDO stand-in: states of the incoming documents");
        }
    }

    /** The seller's file of a document: id.xml or id.pdf in edo/in; null if none */
    private Path file(String id) {
        for (String extension : new String[]{".xml", ".pdf"}) {
            Path file = in.resolve(id + extension);
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static boolean isPdf(Path file) {
        return file.toString().endsWith(".pdf");
    }

    private static boolean isUpd(Path file) throws Exception {
        return !isPdf(file) && first(parse(file), "СвСчФакт") != null;
    }

    /** An event of the annulment: its document, the annulment state it leads to once signed, its XML */
    private void event(HttpExchange ex, String id, String annulment, String xml) throws IOException {
        String eventId = UUID.randomUUID().toString();
        events.put(eventId, new Object[]{id, id + ".annulment", annulment, xml.getBytes(StandardCharsets.UTF_8)});
        StandInHttp.json(ex, 201, JSON.createObjectNode().put("id", eventId).toString());
    }

    private void signIn(HttpExchange ex) throws Exception {
        JsonNode request = JSON.readTree(StandInHttp.body(ex));
        String data = issued.remove(request.path("uuid").asText());
        byte[] content;
        try {
            content = RutokenStandIn.verifiedContent(Base64.getDecoder().decode(request.path("data").asText("")));
        } catch (IllegalArgumentException e) {
            content = null;
        }
        if (data == null || content == null || !data.equals(new String(content, StandardCharsets.UTF_8))) {
            error(ex, 401, data == null ? "Неизвестный или использованный uuid" : "Подпись данных входа не проверена");
            return;
        }
        String token = RandomStringUtils.randomAlphanumeric(40);
        tokens.add(token);
        StandInHttp.json(ex, 200, JSON.createObjectNode().put("token", token).put("type", "Bearer").toString());
    }

    /** The seller's side of an annulment from the file id.annulment: offer, accept or reject */
    private void sellerAnnulment(String id) throws IOException {
        Path file = in.resolve(id + ".annulment");
        if (!Files.isRegularFile(file)) {
            return;
        }
        String action = StringUtils.trimToEmpty(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).toLowerCase();
        String annulment = state.getProperty(id + ".annulment");
        if (action.startsWith("offer") && (annulment == null || annulment.equals("REJECTED"))) {
            state.setProperty(id + ".annulment", "OFFER_RECEIVED");
        } else if ((action.startsWith("accept") || action.startsWith("reject")) && "OFFER_SENT".equals(annulment)) {
            state.setProperty(id + ".annulment", action.startsWith("accept") ? "ANNULLED" : "REJECTED");
        } else {
            System.out.println("EDO stand-in: " + file + " (" + action + ") does not fit the annulment state " + annulment);
            return;
        }
        saveState();
        Files.delete(file);
        System.out.println("EDO stand-in: document " + id + " annulment " + state.getProperty(id + ".annulment"));
    }

    /** The list of contacts, or the answer to an incoming invitation */
    private void contacts(HttpExchange ex, String[] parts, String method) throws IOException {
        List<String> lines = Files.readAllLines(contactsFile, StandardCharsets.UTF_8);
        if (parts.length == 0 && "GET".equals(method)) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Contacts>");
            for (String line : lines) {
                String[] f = line.split("\t");
                if (!line.startsWith("#") && f.length >= 5) {
                    xml.append("<Contact EDXClientId=\"").append(attr(f[0])).append("\" Name=\"").append(attr(f[1])).append("\" Inn=\"")
                            .append(attr(f[2])).append("\" Kpp=\"").append(attr(f[3])).append("\" Email=\"").append(attr(f.length > 5 ? f[5] : ""))
                            .append("\"><State Code=\"").append(attr(f[4])).append("\">").append(attr(f[4])).append("</State></Contact>");
                }
            }
            StandInHttp.send(ex, 200, "application/xml", xml.append("</Contacts>").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (parts.length != 2 || !"POST".equals(method) || !(parts[1].equals("accept") || parts[1].equals("reject"))) {
            error(ex, 404, "Не найдено");
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            String[] f = lines.get(i).split("\t");
            if (!lines.get(i).startsWith("#") && f.length >= 5 && f[0].equals(parts[0])) {
                if (!f[4].equalsIgnoreCase("Incoming")) {
                    error(ex, 409, "Приглашение уже обработано");
                    return;
                }
                f[4] = parts[1].equals("accept") ? "Accepted" : "Rejected";
                lines.set(i, String.join("\t", f));
                Files.write(contactsFile, lines, StandardCharsets.UTF_8);
                StandInHttp.json(ex, 200, "{}");
                return;
            }
        }
        error(ex, 404, "Контакт не найден");
    }

    private void list(HttpExchange ex) throws Exception {
        Map<String, String> query = StandInHttp.query(ex);
        int limit = Integer.parseInt(StringUtils.defaultIfBlank(query.get("limit"), "20"));
        int offset = Integer.parseInt(StringUtils.defaultIfBlank(query.get("offset"), "0"));
        List<String> ids;
        try (Stream<Path> files = Files.list(in)) {
            ids = files.filter(f -> f.toString().endsWith(".xml") || isPdf(f))
                    .map(f -> StringUtils.substringBeforeLast(f.getFileName().toString(), ".")).sorted().collect(Collectors.toList());
        }
        for (String id : ids) {
            sellerAnnulment(id);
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
        Path file = file(id);
        ObjectNode flow = JSON.createObjectNode().put("id", id).put("status", status(id))
                .put("created_at", Files.getLastModifiedTime(file).toInstant().getEpochSecond());
        if (state.getProperty(id + ".annulment") != null) {
            flow.put("annulment", state.getProperty(id + ".annulment"));
        }
        if (isPdf(file)) {
            try (PDDocument pdf = Loader.loadPDF(file.toFile())) {
                PDDocumentInformation info = pdf.getDocumentInformation();
                flow.put("type", NONFORMALIZED).put("number", StringUtils.defaultIfBlank(info.getTitle(), id));
                if (info.getCreationDate() != null) {
                    flow.put("date", info.getCreationDate().toInstant().getEpochSecond());
                }
                if (StringUtils.isNotBlank(info.getAuthor())) {
                    flow.putObject("sender").put("name", info.getAuthor());
                }
            }
            return flow;
        }
        Document doc = parse(file);
        Element invoice = first(doc, "СвСчФакт");
        Element seller = first(invoice != null ? first(invoice, "СвПрод") : doc.getDocumentElement(), "СвЮЛУч");
        flow.put("type", invoice != null ? UPD_SCHFDOP : REVISE_ACT);
        Element act = invoice != null ? null : first(doc, "Документ");
        if (act != null) {
            flow.put("number", act.getAttribute("НомерАкт"));
            if (StringUtils.isNotBlank(act.getAttribute("ДатаОкПер"))) {
                flow.put("date", LocalDate.parse(act.getAttribute("ДатаОкПер"), DateTimeFormatter.ofPattern("dd.MM.yyyy")).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
            }
        }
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
        LocalDateTime now = LocalDateTime.now();
        JsonNode signer = content.path("signer");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Файл ИдФайл=\"" + attr("DP_UVUTOCH_" + UUID.randomUUID()) + "\" ВерсФорм=\"1.02\"><Документ КНД=\"1115113\">"
                + "<СвУведУточ ДатаПол=\"" + now.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\">"
                + "<ТекстУведУточ>" + StringEscapeUtils.escapeXml10(content.path("comment").asText("")) + "</ТекстУведУточ>"
                + "<СведПолФайл ИмяПостФайла=\"" + attr(fileId(file)) + "\"/></СвУведУточ>"
                + "<Подписант><ИННФЛ>" + StringEscapeUtils.escapeXml10(signer.path("inn").asText("")) + "</ИННФЛ>" + fio(signer) + "</Подписант>"
                + "</Документ></Файл>";
    }

    /** An annulment document (offer, confirmation or refusal) for the seller's file, with the buyer's comment */
    private String annulment(Path file, String kind, String comment) throws Exception {
        LocalDateTime now = LocalDateTime.now();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Файл ИдФайл=\"" + attr("DP_PRANNUL_" + UUID.randomUUID()) + "\"><Документ НаимДок=\"" + attr(kind) + "\" ДатаДок=\""
                + now.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\" ИдОтпр=\"" + attr(ownId) + "\">"
                + "<СведАнФайл ИмяАнФайла=\"" + attr(fileId(file)) + "\" ЭП=\"" + DigestUtils.sha256Hex(Files.readAllBytes(file)) + "\"/>"
                + "<ТекстПредАн>" + StringEscapeUtils.escapeXml10(comment) + "</ТекстПредАн></Документ></Файл>";
    }

    /** The seller's file id: ИдФайл of an XML, the file name of a PDF */
    private static String fileId(Path file) throws Exception {
        return isPdf(file) ? file.getFileName().toString() : parse(file).getDocumentElement().getAttribute("ИдФайл");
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
