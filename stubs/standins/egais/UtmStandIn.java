package standins.egais;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;

import ru.vallera.pos.egais.documents.*;
import standins.StandInHttp;

/**
 * Stand-in for the EGAIS transport module (UTM) that EgaisBridgeImpl, UTMHelper and HTTPManager talk to:
 * the status page (/home), the certificate pages, the schema list and download, the incoming list /opt/out with
 * each document and its deletion, the documents posted to /opt/in/... answered with a transport id and later
 * tickets and replies in /opt/out, and sale registration (/xml?type=ChequeV4).
 * <p>
 * What in real life comes from suppliers through EGAIS, an incoming waybill (a Documents XML with WayBill_v4),
 * is put as a file into {@code <data>/utm/in}; the module takes it on the next /opt/out call, registers it (its
 * WBRegId and the form-2 ids of its positions go out as FORM2REGINFO) and moves the file to {@code in/imported}.
 * Acts on the waybills, write-offs, charge-ons and transfers change the goods it holds in the warehouse (by form-2
 * id) and the sales room (by alcohol code); the rests replies are made from them. A waybill the organisation sends
 * (a return to the shipper, an invoice) takes its goods out of the warehouse; the consignee's act on it
 * (WayBillAct_v4) is put into {@code <data>/utm/in} too, and what the consignee did not take comes back. Every document posted is kept in
 * {@code <data>/utm/received}. The registered waybills and the goods are kept in {@code <data>/utm} (state.properties,
 * warehouse.xml, shop.xml) across restarts; documents waiting in /opt/out are not.
 */
public class UtmStandIn extends StandInHttp.Server {

    private static final String OUT = "/opt/out";
    private static final DateTimeFormatter CERT_DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter PAGE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");

    private final Path dataDir;
    private final String fsrarId;
    private final String inn;
    private final JAXBContext context;
    private final DatatypeFactory datatypes;
    private final ZonedDateTime certFrom = ZonedDateTime.now(java.time.ZoneId.of("UTC")).withNano(0).minusDays(30);
    private final ZonedDateTime certTo = certFrom.plusYears(1);

    private final Map<Long, OutDoc> out = new LinkedHashMap<>();
    /** wbRegId - name of the waybill's file in in/imported */
    private final Map<String, String> waybillFiles = new LinkedHashMap<>();
    private final Map<String, Waybill> waybills = new LinkedHashMap<>();
    /** Waybills the organisation sent: WBRegId - position identity - [form-2 id it was taken from, quantity] */
    private final Map<String, Map<String, Object[]>> outgoing = new LinkedHashMap<>();
    /** Warehouse (register 2): form-2 id - goods */
    private final Map<String, Stock> warehouse = new LinkedHashMap<>();
    /** Sales room: alcohol code - goods */
    private final Map<String, Stock> shop = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private final AtomicLong regIds = new AtomicLong(System.currentTimeMillis() % 100_000_000L * 1000);

    private static class OutDoc {
        final String type;
        final String xml;
        final String replyId;

        OutDoc(String type, String xml, String replyId) {
            this.type = type;
            this.xml = xml;
            this.replyId = replyId;
        }
    }

    private static class Waybill {
        String wbRegId;
        String number;
        Documents doc;
        String type;
        final Map<String, Position> positions = new LinkedHashMap<>();
        String actConclusion;
    }

    private static class Position {
        String f2RegId;
        String f1RegId;
        BigDecimal quantity;
        ProductInfoV2 product;
    }

    private static class Stock {
        ProductInfoReplyV2 product;
        String f1RegId;
        BigDecimal quantity = BigDecimal.ZERO;
    }

    public UtmStandIn(int port, Path dataDir, String fsrarId, String inn) throws Exception {
        super(port);
        this.dataDir = dataDir.resolve("utm");
        this.fsrarId = fsrarId;
        this.inn = inn;
        this.context = JAXBContext.newInstance(Documents.class.getPackage().getName());
        this.datatypes = DatatypeFactory.newInstance();
        Files.createDirectories(this.dataDir.resolve("in").resolve("imported"));
        Files.createDirectories(this.dataDir.resolve("received"));
        load();
    }

    private String base() {
        return "http://localhost:" + port;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if ("HEAD".equals(method)) {
            StandInHttp.send(ex, 200, "text/html", new byte[0]);
        } else if ("GET".equals(method) && (path.equals("/") || path.equals("/home"))) {
            StandInHttp.send(ex, 200, "text/html; charset=UTF-8", homePage());
        } else if ("GET".equals(method) && path.matches("/(info|api)/certificate/RSA")) {
            StandInHttp.send(ex, 200, "text/plain; charset=UTF-8", rsaCertificate());
        } else if ("GET".equals(method) && path.matches("/(info|api)/certificate/GOST")) {
            StandInHttp.send(ex, 200, "text/plain; charset=UTF-8", gostCertificate());
        } else if ("GET".equals(method) && path.equals("/api/schema/list")) {
            StandInHttp.json(ex, 200, "[" + String.join(",", schemas().keySet().stream().map(n -> "{\"name\":\"" + n + "\"}").toArray(String[]::new)) + "]");
        } else if ("GET".equals(method) && path.startsWith("/api/schema/download/")) {
            String xsd = schemas().get(StringUtils.substringAfterLast(path, "/"));
            StandInHttp.send(ex, xsd == null ? 404 : 200, "application/xml", StringUtils.defaultString(xsd));
        } else if ("GET".equals(method) && (path.equals(OUT) || path.equals(OUT + "/"))) {
            importIncoming();
            StandInHttp.send(ex, 200, "text/xml; charset=UTF-8", listing());
        } else if (path.startsWith(OUT + "/")) {
            OutDoc doc = out.get(docId(StringUtils.substringAfterLast(path, "/")));
            if (doc == null || !path.equals(OUT + "/" + doc.type + "/" + StringUtils.substringAfterLast(path, "/"))) {
                StandInHttp.send(ex, 404, "text/plain", "Документ не найден");
            } else if ("DELETE".equals(method)) {
                out.remove(docId(StringUtils.substringAfterLast(path, "/")));
                StandInHttp.send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><ver>2</ver></A>");
            } else {
                StandInHttp.send(ex, 200, "text/xml; charset=UTF-8", doc.xml);
            }
        } else if ("POST".equals(method) && (path.startsWith("/opt/in/") || path.equals("/xml"))) {
            byte[] xml = StandInHttp.firstPart(ex, StandInHttp.body(ex));
            String type = path.equals("/xml") ? StandInHttp.query(ex).get("type") : StringUtils.substringAfterLast(path, "/");
            StandInHttp.send(ex, 200, "text/xml; charset=UTF-8", receive(type, new String(xml, StandardCharsets.UTF_8)));
        } else {
            StandInHttp.send(ex, 404, "text/plain", "Нет такого ресурса: " + path);
        }
    }

    private static long docId(String id) {
        return org.apache.commons.lang3.math.NumberUtils.toLong(id, -1);
    }

    // ------------------------------------------------------------------ pages

    private String homePage() {
        String unsent = "Отсутствуют неотправленные чеки";
        String validity = "Действителен с " + certFrom.format(PAGE_DATE) + " по " + certTo.format(PAGE_DATE);
        return "<html><body><div id=\"home\">"
                + line("Версия ПО", "4.2.0") + line("BuildNumber", "1")
                + line("Продуктивный контур", "Используется продуктивный контур")
                + line("Статус лицензии", "Лицензия действует")
                + line("Неотправленные чеки", unsent)
                + line("Сертификат RSA", validity) + line("Сертификат ГОСТ", validity)
                + "</div><div id=\"menu1\"><div id=\"RSA\">RSA FSRAR-RSA-" + fsrarId + "_1</div>"
                + "<div id=\"GOST\">ГОСТ " + fsrarId + "</div></div></body></html>";
    }

    private static String line(String caption, String value) {
        return "<div class=\"info-line\"><div class=\"col-md-4\">" + caption + "</div><div class=\"col-md-8\">" + value
                + "</div><span class=\"glyphicon glyphicon-ok\"></span></div>";
    }

    private String rsaCertificate() {
        return "Version: 3\nSubject: CN=" + fsrarId + ", INN=" + inn + ", O=UTM stand-in, C=RU\nSignature Algorithm: SHA256withRSA\n"
                + "Validity: [From: " + certFrom.format(CERT_DATE) + ",\n To: " + certTo.format(CERT_DATE) + "]\n";
    }

    private String gostCertificate() {
        return "Version: 3\nSubject: CN=" + fsrarId + ", INN=" + inn + "\nValidity: [From: " + certFrom.format(CERT_DATE) + ",\n To: "
                + certTo.format(CERT_DATE) + "]\nIssuer: CN=UTM stand-in CA, O=\"UTM stand-in\", C=RU\nSerialNumber: [ 01 ]\n";
    }

    /** The schemas of the documents the module reads and writes, generated from the document classes it knows */
    private Map<String, String> schemas() throws IOException {
        Map<String, StringWriter> files = new LinkedHashMap<>();
        context.generateSchema(new SchemaOutputResolver() {
            @Override
            public Result createOutput(String namespaceUri, String suggestedFileName) {
                String name = StringUtils.defaultIfBlank(StringUtils.substringAfterLast(namespaceUri, "/"), "Documents") + ".xsd";
                StringWriter writer = new StringWriter();
                files.put(name, writer);
                StreamResult result = new StreamResult(writer);
                result.setSystemId(name);
                return result;
            }
        });
        Map<String, String> result = new LinkedHashMap<>();
        files.forEach((k, v) -> result.put(k, v.toString()));
        return result;
    }

    // ------------------------------------------------------------------ outgoing list

    private String listing() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><A>");
        out.forEach((id, doc) -> {
            sb.append("<url");
            if (doc.replyId != null) {
                sb.append(" replyId=\"").append(doc.replyId).append('"');
            }
            sb.append('>').append(base()).append(OUT).append('/').append(doc.type).append('/').append(id).append("</url>");
        });
        return sb.append("<ver>2</ver></A>").toString();
    }

    private void put(String type, Documents doc, String replyId) throws Exception {
        out.put(ids.getAndIncrement(), new OutDoc(type, marshal(doc), replyId));
    }

    /** Waybill files put into in/ go out with their form-2 registration */
    private void importIncoming() throws IOException {
        Path in = dataDir.resolve("in");
        List<Path> files;
        try (Stream<Path> list = Files.list(in)) {
            files = list.filter(p -> p.toString().toLowerCase().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(java.util.stream.Collectors.toList());
        }
        for (Path file : files) {
            try {
                Documents doc = unmarshal(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                WayBillTypeV4 wb = doc.getDocument() == null ? null : doc.getDocument().getWayBillV4();
                if (doc.getDocument() != null && doc.getDocument().getWayBillActV4() != null) {
                    String error = consigneeAct(doc);
                    if (error != null) {
                        System.err.println("UTM stand-in: " + file + ": " + error + ", left in place");
                        continue;
                    }
                    Files.move(file, in.resolve("imported").resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                    System.out.println("UTM stand-in: act on waybill " + doc.getDocument().getWayBillActV4().getHeader().getWBRegId() + " is in /opt/out");
                    continue;
                }
                if (wb == null) {
                    System.err.println("UTM stand-in: " + file + " holds no WayBill_v4 or WayBillAct_v4, left in place");
                    continue;
                }
                registerWaybill(doc, wb, file.getFileName().toString());
                Files.move(file, in.resolve("imported").resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("UTM stand-in: waybill " + wb.getHeader().getNUMBER() + " from " + file.getFileName() + " is in /opt/out");
            } catch (Exception e) {
                System.err.println("UTM stand-in: can't read " + file + ": " + e);
            }
        }
    }

    private void registerWaybill(Documents doc, WayBillTypeV4 wb, String fileName) throws Exception {
        Waybill waybill = new Waybill();
        waybill.wbRegId = "TTN-" + regIds.incrementAndGet();
        waybill.number = wb.getHeader().getNUMBER();
        waybill.doc = doc;
        waybill.type = "WayBill_v4";
        for (PositionType15 p : wb.getContent().getPosition()) {
            Position pos = new Position();
            pos.f2RegId = "FB-" + StringUtils.leftPad(String.valueOf(regIds.incrementAndGet()), 15, '0');
            pos.f1RegId = StringUtils.defaultIfBlank(p.getFARegId(), "FA-" + StringUtils.leftPad(String.valueOf(regIds.incrementAndGet()), 15, '0'));
            pos.quantity = p.getQuantity();
            pos.product = p.getProduct();
            waybill.positions.put(p.getIdentity(), pos);
        }
        waybills.put(waybill.wbRegId, waybill);
        waybillFiles.put(waybill.wbRegId, fileName);
        sendWaybill(waybill);
        save();
    }

    private void sendWaybill(Waybill waybill) throws Exception {
        put(waybill.type, waybill.doc, null);
        WayBillTypeV4.Header header = waybill.doc.getDocument().getWayBillV4().getHeader();
        WayBillInformF2RegType reg = new WayBillInformF2RegType();
        WayBillInformF2RegType.Header h = new WayBillInformF2RegType.Header();
        h.setIdentity(waybill.doc.getDocument().getWayBillV4().getIdentity());
        h.setWBRegId(waybill.wbRegId);
        h.setFixNumber(waybill.wbRegId);
        h.setFixDate(now());
        h.setWBNUMBER(header.getNUMBER());
        h.setWBDate(header.getDate());
        h.setShipper(header.getShipper());
        h.setConsignee(header.getConsignee());
        reg.setHeader(h);
        WayBillInformF2RegType.Content content = new WayBillInformF2RegType.Content();
        waybill.positions.forEach((identity, pos) -> {
            InformF2PositionType p = new InformF2PositionType();
            p.setIdentity(identity);
            p.setInformF2RegId(pos.f2RegId);
            content.getPosition().add(p);
        });
        reg.setContent(content);
        DocBody body = new DocBody();
        body.setTTNInformF2Reg(reg);
        put("FORM2REGINFO", documents(body), null);
    }

    // ------------------------------------------------------------------ incoming documents

    private String receive(String type, String xml) throws Exception {
        String replyId = UUID.randomUUID().toString();
        Files.write(dataDir.resolve("received").resolve(type + "-" + replyId + ".xml"), xml.getBytes(StandardCharsets.UTF_8));
        Documents doc;
        try {
            doc = unmarshal(xml);
        } catch (Exception e) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><error>Документ не соответствует схеме: " + StringUtils.abbreviate(e.toString(), 300)
                    + "</error><ver>2</ver></A>";
        }
        DocBody body = doc.getDocument();
        if (body == null) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><error>Нет элемента Document</error><ver>2</ver></A>";
        }
        if (doc.getOwner() != null && !StringUtils.equals(doc.getOwner().getFSRARID(), fsrarId)) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><error>ФСРАР ИД " + doc.getOwner().getFSRARID()
                    + " не соответствует сертификату " + fsrarId + "</error><ver>2</ver></A>";
        }
        String sign = DigestUtils.sha256Hex(xml).toUpperCase();
        if ("ChequeV4".equals(type) && body.getChequeV4() == null) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><error>Нет чека ChequeV4</error><ver>2</ver></A>";
        }
        if ("ChequeV4".equals(type)) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><url>" + base() + "/cheque/" + replyId + "</url><sign>" + sign + "</sign><ver>2</ver></A>";
        }
        String docType = type;
        String result;
        String regId = null;
        if (body.getWayBillActV4() != null || body.getWayBillActV3() != null || body.getWayBillActV2() != null) {
            regId = actWbRegId(body);
            result = waybillAct(body, regId);
        } else if (body.getWayBillV4() != null) {
            regId = "TTN-" + regIds.incrementAndGet();
            result = outgoingWaybill(body.getWayBillV4(), regId, replyId);
        } else if (body.getQueryRestsV3() != null || body.getQueryRestsV2() != null) {
            replyRests(replyId);
            result = null;
        } else if (body.getQueryRestsShopV2() != null) {
            replyRestsShop(replyId);
            result = null;
        } else if (body.getActWriteOffV4() != null) {
            result = writeOff(body.getActWriteOffV4());
        } else if (body.getActWriteOffShopV2() != null) {
            result = writeOffShop(body.getActWriteOffShopV2());
        } else if (body.getActChargeOnV2() != null) {
            result = chargeOn(body.getActChargeOnV2());
        } else if (body.getActChargeOnShopV2() != null) {
            result = chargeOnShop(body.getActChargeOnShopV2());
        } else if (body.getTransferToShop() != null) {
            result = transferToShop(body.getTransferToShop());
        } else if (body.getTransferFromShop() != null) {
            result = transferFromShop(body.getTransferFromShop());
        } else if (body.getQueryResendDoc() != null) {
            regId = parameter(body.getQueryResendDoc());
            Waybill waybill = waybills.get(regId);
            if (waybill != null) {
                sendWaybill(waybill);
            }
            result = waybill != null ? null : "Накладная " + regId + " не найдена";
        } else if (body.getQueryNATTN() != null) {
            replyNATTN(replyId);
            result = null;
        } else if (body.getActFixBarCode() != null || body.getActUnFixBarCode() != null || body.getInfoVersionTTN() != null) {
            result = null;
        } else {
            result = "Документ " + type + " не обрабатывается";
        }
        // a query answered with its reply gets no ticket; tickets tell of acts and of refused queries
        boolean query = type.startsWith("Query");
        if (!query || result != null) {
            ticket(replyId, docType, regId, result == null ? "Accepted" : "Rejected", result == null ? "Документ успешно обработан" : result);
        }
        save();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><A><url>" + replyId + "</url><sign>" + sign + "</sign><ver>2</ver></A>";
    }

    /** A waybill the organisation sends: its goods leave the warehouse; EGAIS answers with its registration */
    private String outgoingWaybill(WayBillTypeV4 wb, String wbRegId, String replyId) throws Exception {
        Map<Stock, BigDecimal> take = new LinkedHashMap<>();
        for (PositionType15 p : wb.getContent().getPosition()) {
            String f2 = p.getInformF2() == null ? null : p.getInformF2().getF2RegId();
            Stock stock = warehouse.get(f2);
            if (stock == null || stock.quantity.compareTo(take.getOrDefault(stock, BigDecimal.ZERO).add(p.getQuantity())) < 0) {
                return "Недостаточно остатка по справке Б " + f2;
            }
            take.merge(stock, p.getQuantity(), BigDecimal::add);
        }
        take.forEach((stock, q) -> stock.quantity = stock.quantity.subtract(q));
        Map<String, Object[]> positions = new LinkedHashMap<>();
        WayBillInformF2RegType.Content content = new WayBillInformF2RegType.Content();
        for (PositionType15 p : wb.getContent().getPosition()) {
            positions.put(p.getIdentity(), new Object[]{p.getInformF2().getF2RegId(), p.getQuantity()});
            InformF2PositionType reg = new InformF2PositionType();
            reg.setIdentity(p.getIdentity());
            reg.setInformF2RegId("FB-" + StringUtils.leftPad(String.valueOf(regIds.incrementAndGet()), 15, '0'));
            content.getPosition().add(reg);
        }
        outgoing.put(wbRegId, positions);
        WayBillInformF2RegType registration = new WayBillInformF2RegType();
        WayBillInformF2RegType.Header h = new WayBillInformF2RegType.Header();
        h.setIdentity(wb.getIdentity());
        h.setWBRegId(wbRegId);
        h.setFixNumber(wbRegId);
        h.setFixDate(now());
        h.setWBNUMBER(wb.getHeader().getNUMBER());
        h.setWBDate(wb.getHeader().getDate());
        h.setShipper(wb.getHeader().getShipper());
        h.setConsignee(wb.getHeader().getConsignee());
        registration.setHeader(h);
        registration.setContent(content);
        DocBody body = new DocBody();
        body.setTTNInformF2Reg(registration);
        put("FORM2REGINFO", documents(body), replyId);
        System.out.println("UTM stand-in: waybill " + wb.getHeader().getNUMBER() + " sent, registered as " + wbRegId
                + "; the consignee's act (WayBillAct_v4 with this WBRegId) goes into " + dataDir.resolve("in"));
        return null;
    }

    /** The consignee's act on a waybill the organisation sent: what it did not take goes back to the warehouse */
    private String consigneeAct(Documents doc) throws Exception {
        WayBillActTypeV4 act = doc.getDocument().getWayBillActV4();
        Map<String, Object[]> positions = outgoing.get(act.getHeader().getWBRegId());
        if (positions == null) {
            return "the organisation sent no waybill " + act.getHeader().getWBRegId();
        }
        String conclusion = act.getHeader().getIsAccept().value();
        Map<String, BigDecimal> real = new LinkedHashMap<>();
        if (act.getContent() != null) {
            act.getContent().getPosition().forEach(p -> real.put(p.getIdentity(), p.getRealQuantity()));
        }
        for (Map.Entry<String, Object[]> e : positions.entrySet()) {
            BigDecimal sent = (BigDecimal) e.getValue()[1];
            BigDecimal taken = "Rejected".equals(conclusion) ? BigDecimal.ZERO : real.getOrDefault(e.getKey(), sent);
            if (taken.compareTo(sent) < 0) {
                warehouse.get((String) e.getValue()[0]).quantity = warehouse.get((String) e.getValue()[0]).quantity.add(sent.subtract(taken));
            }
        }
        outgoing.remove(act.getHeader().getWBRegId());
        put("WayBillAct_v4", doc, null);
        save();
        return null;
    }

    /** The module's ticket (the file was taken), then the EGAIS ticket with the result of the operation */
    private void ticket(String replyId, String docType, String regId, String conclusion, String comment) throws Exception {
        TicketType transport = new TicketType();
        transport.setTicketDate(now());
        transport.setIdentity(replyId);
        transport.setDocId(replyId);
        transport.setTransportId(replyId);
        transport.setDocType(docType);
        TicketResultType result = new TicketResultType();
        result.setConclusion(ConclusionType2.ACCEPTED);
        result.setConclusionDate(now());
        result.setComments("Документ успешно принят");
        transport.setResult(result);
        DocBody body = new DocBody();
        body.setTicket(transport);
        put("Ticket", documents(body), replyId);

        TicketType egais = new TicketType();
        egais.setTicketDate(now());
        egais.setIdentity(replyId);
        egais.setDocId(replyId);
        egais.setTransportId(replyId);
        egais.setRegID(regId);
        egais.setDocType(docType);
        OperationResultType operation = new OperationResultType();
        operation.setOperationName("Confirm");
        operation.setOperationResult(ConclusionType2.fromValue(conclusion));
        operation.setOperationDate(now());
        operation.setOperationComment(comment);
        egais.setOperationResult(operation);
        DocBody body2 = new DocBody();
        body2.setTicket(egais);
        put("Ticket", documents(body2), replyId);
    }

    private static String actWbRegId(DocBody body) {
        if (body.getWayBillActV4() != null) return body.getWayBillActV4().getHeader().getWBRegId();
        if (body.getWayBillActV3() != null) return body.getWayBillActV3().getHeader().getWBRegId();
        return body.getWayBillActV2().getHeader().getWBRegId();
    }

    /** Real quantities by position identity, and the conclusion of the act */
    private String waybillAct(DocBody body, String wbRegId) {
        Map<String, BigDecimal> real = new LinkedHashMap<>();
        String conclusion;
        if (body.getWayBillActV4() != null) {
            conclusion = body.getWayBillActV4().getHeader().getIsAccept().value();
            if (body.getWayBillActV4().getContent() != null)
                body.getWayBillActV4().getContent().getPosition().forEach(p -> real.put(p.getIdentity(), p.getRealQuantity()));
        } else if (body.getWayBillActV3() != null) {
            conclusion = body.getWayBillActV3().getHeader().getIsAccept().value();
            if (body.getWayBillActV3().getContent() != null)
                body.getWayBillActV3().getContent().getPosition().forEach(p -> real.put(p.getIdentity(), p.getRealQuantity()));
        } else {
            conclusion = body.getWayBillActV2().getHeader().getIsAccept().value();
            if (body.getWayBillActV2().getContent() != null)
                body.getWayBillActV2().getContent().getPosition().forEach(p -> real.put(p.getIdentity(), p.getRealQuantity()));
        }
        Waybill waybill = waybills.get(wbRegId);
        if (waybill == null) {
            return "Накладная " + wbRegId + " не найдена";
        }
        if (waybill.actConclusion != null) {
            return "На накладную " + wbRegId + " уже получен акт (" + waybill.actConclusion + ")";
        }
        for (Map.Entry<String, BigDecimal> e : real.entrySet()) {
            Position pos = waybill.positions.get(e.getKey());
            if (pos == null) {
                return "В накладной " + wbRegId + " нет позиции " + e.getKey();
            }
            if (e.getValue() != null && e.getValue().compareTo(pos.quantity) > 0) {
                return "Фактическое количество позиции " + e.getKey() + " больше отгруженного";
            }
        }
        waybill.actConclusion = conclusion;
        if (!"Rejected".equals(conclusion)) {
            waybill.positions.forEach((identity, pos) -> {
                BigDecimal quantity = real.getOrDefault(identity, pos.quantity);
                if (quantity != null && quantity.signum() > 0) {
                    Stock stock = warehouse.computeIfAbsent(pos.f2RegId, k -> new Stock());
                    stock.product = convert(pos.product, ProductInfoReplyV2.class);
                    stock.f1RegId = pos.f1RegId;
                    stock.quantity = stock.quantity.add(quantity);
                }
            });
        }
        return null;
    }

    private ReplyRestsV3 restsV3() {
        ReplyRestsV3 reply = new ReplyRestsV3();
        reply.setRestsDate(now());
        ReplyRestsV3.Products products = new ReplyRestsV3.Products();
        warehouse.forEach((f2, stock) -> {
            if (stock.quantity.signum() > 0) {
                StockPositionType3 p = new StockPositionType3();
                p.setQuantity(stock.quantity);
                p.setInformF1RegId(stock.f1RegId);
                p.setInformF2RegId(f2);
                p.setProduct(stock.product);
                products.getStockPosition().add(p);
            }
        });
        reply.setProducts(products);
        return reply;
    }

    private ReplyRestsShopV2 restsShop() {
        ReplyRestsShopV2 reply = new ReplyRestsShopV2();
        reply.setRestsDate(now());
        ReplyRestsShopV2.Products products = new ReplyRestsShopV2.Products();
        shop.values().stream().filter(s -> s.quantity.signum() > 0).forEach(stock -> {
            ShopPositionType p = new ShopPositionType();
            p.setQuantity(stock.quantity);
            p.setProduct(stock.product);
            products.getShopPosition().add(p);
        });
        reply.setProducts(products);
        return reply;
    }

    private void replyRests(String replyId) throws Exception {
        DocBody body = new DocBody();
        body.setReplyRestsV3(restsV3());
        // the warehouse reply names the request with the organisation's id in front
        put("ReplyRests_v3", documents(body), fsrarId + "-" + replyId);
    }

    private void replyRestsShop(String replyId) throws Exception {
        DocBody body = new DocBody();
        body.setReplyRestsShopV2(restsShop());
        put("ReplyRestsShop_v2", documents(body), replyId);
    }

    private void replyNATTN(String replyId) throws Exception {
        NoAnswerTTN reply = new NoAnswerTTN();
        reply.setConsignee(fsrarId);
        reply.setReplyDate(now());
        NoAnswerTTN.Ttnlist list = new NoAnswerTTN.Ttnlist();
        for (Waybill waybill : waybills.values()) {
            if (waybill.actConclusion == null) {
                NoAnswerTTN.NoAnswer item = new NoAnswerTTN.NoAnswer();
                item.setWbRegID(waybill.wbRegId);
                item.setTtnNumber(waybill.number);
                item.setTtnDate(waybill.doc.getDocument().getWayBillV4().getHeader().getDate());
                item.setShipper(waybill.doc.getDocument().getWayBillV4().getHeader().getShipper().getUL() != null
                        ? waybill.doc.getDocument().getWayBillV4().getHeader().getShipper().getUL().getClientRegId() : null);
                list.getNoAnswer().add(item);
            }
        }
        reply.setTtnlist(list);
        DocBody body = new DocBody();
        body.setReplyNoAnswerTTN(reply);
        put("ReplyNATTN", documents(body), replyId);
    }

    private String writeOff(ActWriteOffTypeV4 act) {
        Map<Stock, BigDecimal> take = new LinkedHashMap<>();
        for (ActWriteOffPositionType4 p : act.getContent().getPosition()) {
            String f2 = p.getInformF1F2() != null && p.getInformF1F2().getInformF2() != null ? p.getInformF1F2().getInformF2().getF2RegId() : null;
            ActWriteOffPositionType4.Writeoffvolume volume = p.getWriteoffvolume();
            BigDecimal quantity = volume == null ? BigDecimal.ZERO : volume.getQuantity() != null ? volume.getQuantity()
                    : volume.getVolume() != null ? new BigDecimal(volume.getVolume()).movePointLeft(3) : BigDecimal.ZERO;
            Stock stock = warehouse.get(f2);
            if (stock == null || stock.quantity.compareTo(take.getOrDefault(stock, BigDecimal.ZERO).add(quantity)) < 0) {
                return "Недостаточно остатка по справке Б " + f2;
            }
            take.merge(stock, quantity, BigDecimal::add);
        }
        take.forEach((stock, q) -> stock.quantity = stock.quantity.subtract(q));
        return null;
    }

    private String writeOffShop(ActWriteOffShopTypeV2 act) {
        Map<Stock, BigDecimal> take = new LinkedHashMap<>();
        for (ActWriteOffShopPositionType p : act.getContent().getPosition()) {
            Stock stock = shop.get(p.getProduct().getAlcCode());
            if (stock == null || stock.quantity.compareTo(take.getOrDefault(stock, BigDecimal.ZERO).add(p.getQuantity())) < 0) {
                return "Недостаточно остатка в торговом зале по коду " + p.getProduct().getAlcCode();
            }
            take.merge(stock, p.getQuantity(), BigDecimal::add);
        }
        take.forEach((stock, q) -> stock.quantity = stock.quantity.subtract(q));
        return null;
    }

    private String chargeOn(ActChargeOnTypeV2 act) {
        for (ActChargeOnPositionType2 p : act.getContent().getPosition()) {
            Stock stock = new Stock();
            stock.product = convert(p.getProduct(), ProductInfoReplyV2.class);
            stock.f1RegId = "FA-" + StringUtils.leftPad(String.valueOf(regIds.incrementAndGet()), 15, '0');
            stock.quantity = p.getQuantity();
            warehouse.put("FB-" + StringUtils.leftPad(String.valueOf(regIds.incrementAndGet()), 15, '0'), stock);
        }
        return null;
    }

    private String chargeOnShop(ActChargeOnShopTypeV2 act) {
        for (ActChargeOnShopPositionType p : act.getContent().getPosition()) {
            Stock stock = shop.computeIfAbsent(p.getProduct().getAlcCode(), k -> new Stock());
            stock.product = convert(p.getProduct(), ProductInfoReplyV2.class);
            stock.quantity = stock.quantity.add(p.getQuantity());
        }
        return null;
    }

    private String transferToShop(TransferToShopType act) {
        for (TransferToShopPositionType p : act.getContent().getPosition()) {
            Stock stock = warehouse.get(p.getInformF2().getF2RegId());
            if (stock == null || stock.quantity.compareTo(p.getQuantity()) < 0) {
                return "Недостаточно остатка по справке Б " + p.getInformF2().getF2RegId();
            }
        }
        for (TransferToShopPositionType p : act.getContent().getPosition()) {
            Stock from = warehouse.get(p.getInformF2().getF2RegId());
            from.quantity = from.quantity.subtract(p.getQuantity());
            Stock to = shop.computeIfAbsent(StringUtils.defaultIfBlank(p.getProductCode(), from.product.getAlcCode()), k -> new Stock());
            to.product = from.product;
            to.quantity = to.quantity.add(p.getQuantity());
        }
        return null;
    }

    private String transferFromShop(TransferFromShopType act) {
        for (TransferFromShopPositionType p : act.getContent().getPosition()) {
            Stock stock = shop.get(p.getProductCode());
            if (stock == null || stock.quantity.compareTo(p.getQuantity()) < 0 || !warehouse.containsKey(p.getInformF2().getF2RegId())) {
                return "Недостаточно остатка в торговом зале по коду " + p.getProductCode();
            }
        }
        for (TransferFromShopPositionType p : act.getContent().getPosition()) {
            Stock from = shop.get(p.getProductCode());
            from.quantity = from.quantity.subtract(p.getQuantity());
            Stock to = warehouse.get(p.getInformF2().getF2RegId());
            to.quantity = to.quantity.add(p.getQuantity());
        }
        return null;
    }

    private static String parameter(QueryParameters query) {
        for (QueryParameters.Parameters parameters : query.getParameters()) {
            for (Parameter p : parameters.getParameter()) {
                return p.getValue();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ what it holds, kept across restarts

    /**
     * state.properties: the registered waybills (file, form-2 and form-1 ids of the positions, the act's conclusion);
     * warehouse.xml and shop.xml: the goods held, written as rests replies.
     */
    private void save() throws Exception {
        java.util.Properties p = new java.util.Properties();
        p.setProperty("regIds", String.valueOf(regIds.get()));
        for (Waybill w : waybills.values()) {
            p.setProperty(w.wbRegId + ".file", waybillFiles.get(w.wbRegId));
            StringBuilder positions = new StringBuilder();
            w.positions.forEach((identity, pos) -> positions.append(identity).append('=').append(pos.f2RegId).append('=').append(pos.f1RegId).append(';'));
            p.setProperty(w.wbRegId + ".positions", positions.toString());
            if (w.actConclusion != null) {
                p.setProperty(w.wbRegId + ".act", w.actConclusion);
            }
        }
        try (java.io.Writer writer = Files.newBufferedWriter(dataDir.resolve("state.properties"), StandardCharsets.UTF_8)) {
            p.store(writer, "UTM stand-in: registered waybills");
        }
        DocBody warehouseBody = new DocBody();
        warehouseBody.setReplyRestsV3(restsV3());
        Files.write(dataDir.resolve("warehouse.xml"), marshal(documents(warehouseBody)).getBytes(StandardCharsets.UTF_8));
        DocBody shopBody = new DocBody();
        shopBody.setReplyRestsShopV2(restsShop());
        Files.write(dataDir.resolve("shop.xml"), marshal(documents(shopBody)).getBytes(StandardCharsets.UTF_8));
    }

    private void load() throws Exception {
        Path state = dataDir.resolve("state.properties");
        if (Files.notExists(state)) {
            return;
        }
        java.util.Properties p = new java.util.Properties();
        try (java.io.Reader reader = Files.newBufferedReader(state, StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        regIds.set(Long.parseLong(p.getProperty("regIds", String.valueOf(regIds.get()))));
        for (String key : p.stringPropertyNames()) {
            if (!key.endsWith(".file")) {
                continue;
            }
            String wbRegId = StringUtils.removeEnd(key, ".file");
            Documents doc = unmarshal(new String(Files.readAllBytes(dataDir.resolve("in").resolve("imported").resolve(p.getProperty(key))), StandardCharsets.UTF_8));
            Waybill waybill = new Waybill();
            waybill.wbRegId = wbRegId;
            waybill.doc = doc;
            waybill.type = "WayBill_v4";
            waybill.number = doc.getDocument().getWayBillV4().getHeader().getNUMBER();
            waybill.actConclusion = p.getProperty(wbRegId + ".act");
            Map<String, PositionType15> lines = new LinkedHashMap<>();
            doc.getDocument().getWayBillV4().getContent().getPosition().forEach(l -> lines.put(l.getIdentity(), l));
            for (String item : StringUtils.split(p.getProperty(wbRegId + ".positions", ""), ';')) {
                String[] parts = item.split("=");
                Position pos = new Position();
                pos.f2RegId = parts[1];
                pos.f1RegId = parts[2];
                pos.quantity = lines.get(parts[0]).getQuantity();
                pos.product = lines.get(parts[0]).getProduct();
                waybill.positions.put(parts[0], pos);
            }
            waybills.put(wbRegId, waybill);
            waybillFiles.put(wbRegId, p.getProperty(key));
        }
        if (Files.exists(dataDir.resolve("warehouse.xml"))) {
            for (StockPositionType3 pos : unmarshal(new String(Files.readAllBytes(dataDir.resolve("warehouse.xml")), StandardCharsets.UTF_8))
                    .getDocument().getReplyRestsV3().getProducts().getStockPosition()) {
                Stock stock = new Stock();
                stock.product = pos.getProduct();
                stock.f1RegId = pos.getInformF1RegId();
                stock.quantity = pos.getQuantity();
                warehouse.put(pos.getInformF2RegId(), stock);
            }
        }
        if (Files.exists(dataDir.resolve("shop.xml"))) {
            for (ShopPositionType pos : unmarshal(new String(Files.readAllBytes(dataDir.resolve("shop.xml")), StandardCharsets.UTF_8))
                    .getDocument().getReplyRestsShopV2().getProducts().getShopPosition()) {
                Stock stock = new Stock();
                stock.product = pos.getProduct();
                stock.quantity = pos.getQuantity();
                shop.put(pos.getProduct().getAlcCode(), stock);
            }
        }
    }

    // ------------------------------------------------------------------ XML

    private Documents documents(DocBody body) {
        Documents doc = new Documents();
        doc.setVersion("1.0");
        SenderInfo owner = new SenderInfo();
        owner.setFSRARID(fsrarId);
        doc.setOwner(owner);
        doc.setDocument(body);
        return doc;
    }

    private XMLGregorianCalendar now() {
        return datatypes.newXMLGregorianCalendar(GregorianCalendar.from(ZonedDateTime.now()));
    }

    private String marshal(Documents doc) throws Exception {
        StringWriter writer = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.marshal(doc, writer);
        return writer.toString();
    }

    private Documents unmarshal(String xml) throws Exception {
        return context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(StringUtils.removeStart(xml, "\uFEFF"))), Documents.class).getValue();
    }

    /** The same product in another of the formats (the element names are shared) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            DOMResult dom = new DOMResult(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
            context.createMarshaller().marshal(new JAXBElement(new QName("http://fsrar.ru/WEGAIS/ProductRef_v2", "Product"), value.getClass(), value), dom);
            Node node = ((org.w3c.dom.Document) dom.getNode()).getDocumentElement();
            return context.createUnmarshaller().unmarshal(node, type).getValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
