package servers.hub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

import servers.StandInServer;

/**
 * Stand-in for the hub of the Kabinet (HubServerHelper, HubServerBridgeImpl; paths of HubMethodMapping under
 * "viki/v1", JSON bodies {"uuid", "data"}, replies {"result", "message", "data"}) and for its services host
 * (UploadRequest, UploadFileRequest, DownloadFilesRequest, DownloadFileRequest, DeleteFileRequest, the PUT of
 * LogPublisher) and the images that tasks name. The same class stands in for the ERP exchange module
 * (ErpConnectorImpl), which speaks the hub protocol.
 * <p>
 * What it holds lies in its folder: pins.properties (PIN=owner, put in by the operator), cashes.properties
 * (uuid=owner of each register connected), tasks/ (tasks put in, handed out with the next poll; sent/ and
 * done/ after), results/ (task results), products/, customers/, mrp/, cis/ (products, customers, minimum
 * prices and marking codes it knows), received/METHOD/ (every document sent to it), state/UUID/ (the last
 * cash info and counters of each register), orders/, files/, logs/, images/.
 */
public class HubStandIn extends StandInServer {

    private static final String HUB_PATH = "/viki/v1/";

    private final Path pins;
    private final Path cashes;

    public HubStandIn(Path home, int port) throws IOException {
        super(home, port);
        pins = home.resolve("pins.properties");
        cashes = home.resolve("cashes.properties");
        for (String folder : new String[]{"tasks", "products", "customers", "mrp", "cis", "images"}) {
            Files.createDirectories(home.resolve(folder));
        }
    }

    @Override
    protected void serve(Call call) throws Exception {
        if (call.path.startsWith(HUB_PATH)) {
            hub(call, call.path.substring(HUB_PATH.length()));
        } else if ("PUT".equals(call.method) && call.path.startsWith("/put/")) {
            put(call, call.path.substring("/put/".length()));
        } else if (call.path.startsWith("/images/")) {
            image(call, call.path.substring("/images/".length()));
        } else if (call.path.equals("/upload")) {
            upload(call);
        } else if (call.path.startsWith("/files/")) {
            files(call, call.path.substring("/files/".length()));
        } else {
            call.reply(404, reply("USER_FAILURE", "Unknown path " + call.path));
        }
    }

    // ------------------------------------------------------------------ hub

    private void hub(Call call, String method) throws Exception {
        if ("GET".equals(call.method) && method.equals("orders/search")) {
            searchOrders(call);
            return;
        }
        ObjectNode request = call.json();
        String uuid = text(request, "uuid");
        JsonNode data = request.path("data");
        switch (method) {
            case "handshake":
                keep(home.resolve("received").resolve(method), request);
                call.reply(reply("OK", null));
                return;
            case "register":
                register(call, uuid, data);
                return;
            case "who_am_i":
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().put("owner", owners().getProperty(String.valueOf(uuid)))));
                return;
            case "unregister":
                Properties owners = owners();
                owners.remove(String.valueOf(uuid));
                saveOwners(owners);
                call.reply(reply("OK", null));
                return;
            default:
                break;
        }
        if (uuid == null || owners().getProperty(uuid) == null) {
            call.reply(reply("NEED_REGISTERED", "Касса не зарегистрирована"));
            return;
        }
        switch (method) {
            case "poll":
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().set("tasks", poll(data.path("results")))));
                return;
            case "search_product":
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().set("products", searchProducts(text(data, "barcode")))));
                return;
            case "reload_products":
                for (Map.Entry<Path, JsonNode> product : readAll(home.resolve("products"))) {
                    addTask("reload-" + product.getKey().getFileName(), "upsert_product", product.getValue());
                }
                call.reply(reply("OK", null));
                return;
            case "search_customer":
                ObjectNode customer = findCustomer(text(data, "phone"), text(data, "email"), text(data, "card"));
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().set("customer", customer)));
                return;
            case "register_customer_card":
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().set("customer", registerCard(text(data, "phone"), text(data, "card")))));
                return;
            case "get_min_retail_price":
                JsonNode row = findMinPrice(data);
                call.reply(reply("OK", null).set("data", JSON.createObjectNode().set("price", row == null ? null : row.get("price"))));
                return;
            case "request_mrp_tables":
                for (Map.Entry<Path, JsonNode> table : readAll(home.resolve("mrp"))) {
                    addTask("mrp-" + table.getKey().getFileName(), "update_mrp_tables", table.getValue());
                }
                call.reply(reply("OK", null));
                return;
            case "kkt_register":
                kktRegister(call, uuid);
                return;
            case "cis_info":
                call.reply(reply("OK", null).set("data", cisInfo(text(data, "exciseBarcode"))));
                return;
            case "edo_disaggregation":
                call.reply(reply("OK", null).set("data", disaggregate(data.path("ids"))));
                return;
            case "welcome_credential":
                Path credential = home.resolve("welcome_credential.json");
                if (Files.exists(credential)) {
                    call.reply(reply("OK", null).set("data", JSON.readTree(credential.toFile())));
                } else {
                    call.reply(reply("USER_FAILURE", "Нет учётных данных Welcome (welcome_credential.json)"));
                }
                return;
            case "cash_info":
            case "counters":
                write(home.resolve("state").resolve(uuid).resolve(method + ".json"), data);
                break;
            case "products":
                for (JsonNode product : data.path("products")) {
                    holdProduct(product.get("meta"));
                }
                break;
            case "orders/save":
                for (JsonNode order : data.path("purchases")) {
                    saveOrder((ObjectNode) order);
                }
                break;
            default:
                break;
        }
        // documents: purchases, shifts, moneys, registration, accept_invoice, make_order, register_edx, ...
        keep(home.resolve("received").resolve(method.replace('/', '_')), request);
        call.reply(reply("OK", null));
    }

    private static ObjectNode reply(String result, String message) {
        ObjectNode reply = JSON.createObjectNode().put("result", result);
        return message == null ? reply : reply.put("message", message);
    }

    private Properties owners() throws IOException {
        return load(cashes);
    }

    private void saveOwners(Properties owners) throws IOException {
        save(cashes, owners, "registers connected: uuid=owner");
    }

    /**
     * A PIN of pins.properties connects the register to the owner it names; the register's uuid is its
     * ERP UUID as well
     */
    private synchronized void register(Call call, String uuid, JsonNode data) throws IOException {
        String owner = load(pins).getProperty(StringUtils.trimToEmpty(text(data, "pin")));
        if (uuid == null) {
            call.reply(reply("USER_FAILURE", "Нет идентификатора кассы (uuid)"));
            return;
        }
        if (StringUtils.isBlank(owner)) {
            call.reply(reply("USER_FAILURE", "Неверный PIN"));
            return;
        }
        Properties owners = owners();
        owners.setProperty(uuid, owner.trim());
        saveOwners(owners);
        keep(home.resolve("received").resolve("register"), data);
        call.reply(reply("OK", null).set("data", JSON.createObjectNode().put("owner", owner.trim()).put("erpUUID", uuid)));
    }

    // ------------------------------------------------------------------ tasks

    /**
     * Takes the results of tasks handed out before, then hands out every task put into tasks/
     */
    private synchronized ArrayNode poll(JsonNode results) throws IOException {
        Path sent = home.resolve("tasks").resolve("sent");
        Path done = home.resolve("tasks").resolve("done");
        for (JsonNode result : results) {
            String id = text(result, "taskId");
            write(home.resolve("results").resolve(id + ".json"), result);
            Path task = sent.resolve(id + ".json");
            if (Files.exists(task)) {
                JsonNode handedOut = JSON.readTree(task.toFile());
                if ("upsert_product".equals(text(handedOut, "type")) && "SUCCESS".equalsIgnoreCase(text(result, "result"))) {
                    holdProduct(handedOut.get("data"));
                }
                Files.createDirectories(done);
                Files.move(task, done.resolve(id + ".json"), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        ArrayNode tasks = JSON.createArrayNode();
        long next = nextNumber(sent, done);
        for (Map.Entry<Path, JsonNode> entry : readAll(home.resolve("tasks"))) {
            ObjectNode task = JSON.createObjectNode().put("taskId", next)
                    .put("type", text(entry.getValue(), "type"))
                    .put("file", entry.getKey().getFileName().toString());
            task.set("data", entry.getValue().get("data"));
            write(sent.resolve(next + ".json"), task);
            Files.delete(entry.getKey());
            tasks.add(task);
            next++;
        }
        return tasks;
    }

    private void addTask(String name, String type, JsonNode data) throws IOException {
        ObjectNode task = JSON.createObjectNode().put("type", type);
        task.set("data", data);
        write(home.resolve("tasks").resolve(StringUtils.removeEnd(name, ".json") + ".json"), task);
    }

    // ------------------------------------------------------------------ products, customers, prices, codes

    private void holdProduct(JsonNode meta) throws IOException {
        if (meta == null || !meta.isObject()) {
            return;
        }
        String key = StringUtils.defaultIfBlank(text(meta, "item"), DigestUtils.md5Hex(meta.toString()));
        write(home.resolve("products").resolve(key.replaceAll("[^\\p{L}\\p{N}_.-]", "_") + ".json"), meta);
    }

    private ArrayNode searchProducts(String barcode) throws IOException {
        ArrayNode found = JSON.createArrayNode();
        for (Map.Entry<Path, JsonNode> product : readAll(home.resolve("products"))) {
            for (JsonNode code : product.getValue().path("barcodes")) {
                if (code.asText().equals(barcode)) {
                    found.add(product.getValue());
                    break;
                }
            }
        }
        return found;
    }

    private ObjectNode findCustomer(String phone, String email, String card) throws IOException {
        Map.Entry<Path, JsonNode> entry = findCustomerEntry(phone, email, card);
        return entry == null ? null : (ObjectNode) entry.getValue();
    }

    private Map.Entry<Path, JsonNode> findCustomerEntry(String phone, String email, String card) throws IOException {
        for (Map.Entry<Path, JsonNode> entry : readAll(home.resolve("customers"))) {
            JsonNode customer = entry.getValue();
            boolean cardMatches = card != null && (card.equals(text(customer, "card"))
                    || elements(customer.path("cards")).anyMatch(c -> card.equals(c.asText())));
            if ((phone != null && digits(phone).equals(digits(text(customer, "phone"))))
                    || (email != null && email.equalsIgnoreCase(text(customer, "email")))
                    || cardMatches) {
                return entry;
            }
        }
        return null;
    }

    private static String digits(String phone) {
        String digits = StringUtils.getDigits(phone);
        // 8XXXXXXXXXX and 7XXXXXXXXXX are the same Russian number
        return digits.length() == 11 && digits.startsWith("8") ? "7" + digits.substring(1) : digits;
    }

    /**
     * Adds the card to the customer with this phone; a phone nobody has becomes a new customer
     */
    private synchronized ObjectNode registerCard(String phone, String card) throws IOException {
        Map.Entry<Path, JsonNode> entry = findCustomerEntry(phone, null, null);
        ObjectNode customer;
        Path file;
        if (entry == null) {
            customer = JSON.createObjectNode().put("phone", phone);
            file = home.resolve("customers").resolve(digits(phone) + ".json");
        } else {
            customer = (ObjectNode) entry.getValue();
            file = entry.getKey();
        }
        if (card != null) {
            if (text(customer, "card") == null) {
                customer.put("card", card);
            }
            ArrayNode cards = customer.withArray("cards");
            if (elements(cards).noneMatch(c -> card.equals(c.asText()))) {
                cards.add(card);
            }
        }
        write(file, customer);
        return customer;
    }

    private JsonNode findMinPrice(JsonNode request) throws IOException {
        for (Map.Entry<Path, JsonNode> row : readAll(home.resolve("mrp"))) {
            JsonNode price = row.getValue();
            if (Objects.equals(text(price, "vCode"), text(request, "vCode"))
                    && price.path("alcoholContent").asDouble() == request.path("alcoholContent").asDouble()
                    && price.path("alcoholVolume").asDouble() == request.path("alcoholVolume").asDouble()) {
                return price;
            }
        }
        return null;
    }

    /**
     * The shop and registration data of the register, as its last cash info reported them
     */
    private void kktRegister(Call call, String uuid) throws IOException {
        Path cashInfo = home.resolve("state").resolve(uuid).resolve("cash_info.json");
        ObjectNode data = JSON.createObjectNode();
        if (Files.exists(cashInfo)) {
            JsonNode info = JSON.readTree(cashInfo.toFile());
            data.set("shopInfo", info.get("shopInfo"));
            data.set("kktRegistrationInfo", info.get("kktRegistrationInfo"));
        }
        call.reply(reply("OK", null).set("data", data));
    }

    private JsonNode cisInfo(String barcode) throws IOException {
        for (Map.Entry<Path, JsonNode> code : readAll(home.resolve("cis"))) {
            String cis = text(code.getValue(), "cis");
            if (cis != null && barcode != null && barcode.startsWith(cis)) {
                return code.getValue();
            }
        }
        return JSON.createObjectNode().put("cis", barcode).put("status", "DK_NOT_FOUND");
    }

    /**
     * The codes packed into each of the given ones
     */
    private ArrayNode disaggregate(JsonNode ids) throws IOException {
        List<String> parents = new ArrayList<>();
        ids.forEach(id -> parents.add(id.asText()));
        ArrayNode result = JSON.createArrayNode();
        for (Map.Entry<Path, JsonNode> code : readAll(home.resolve("cis"))) {
            if (parents.contains(text(code.getValue(), "parent"))) {
                result.add(code.getValue());
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ orders

    private synchronized void saveOrder(ObjectNode order) throws IOException {
        String id = StringUtils.defaultIfBlank(text(order, "uniqueId"), DigestUtils.md5Hex(order.toString()));
        if (text(order, "status") == null) {
            order.put("status", "NEW");
        }
        write(home.resolve("orders").resolve(id.replaceAll("[^\\p{L}\\p{N}_.-]", "_") + ".json"), order);
    }

    /**
     * By barcode, by text (number, barcode, commentary, product names) up to limit, or by dates
     */
    private void searchOrders(Call call) throws IOException {
        String barcode = call.query.get("barcode");
        String text = StringUtils.lowerCase(call.query.get("text"));
        int limit = Integer.parseInt(StringUtils.defaultIfBlank(call.query.get("limit"), String.valueOf(Integer.MAX_VALUE)));
        LocalDate from = call.query.containsKey("from") ? LocalDate.parse(call.query.get("from")) : null;
        LocalDate to = call.query.containsKey("to") ? LocalDate.parse(call.query.get("to")) : null;
        ArrayNode found = JSON.createArrayNode();
        for (Map.Entry<Path, JsonNode> entry : readAll(home.resolve("orders"))) {
            JsonNode order = entry.getValue();
            boolean matches;
            if (barcode != null) {
                matches = barcode.equals(text(order, "barcode"));
            } else if (text != null) {
                matches = Stream.concat(Stream.of(text(order, "number"), text(order, "barcode"), text(order, "commentary")),
                                elements(order.path("positions")).map(p -> text(p.path("product").path("meta"), "name")))
                        .anyMatch(value -> value != null && value.toLowerCase().contains(text));
            } else {
                String date = text(order, "date");
                LocalDate day = date == null ? null : OffsetDateTime.parse(StringUtils.substringBefore(date, "[")).toLocalDate();
                matches = day != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
            }
            if (matches && found.size() < limit) {
                found.add(order);
            }
        }
        call.reply(reply("OK", null).set("purchases", found));
    }

    // ------------------------------------------------------------------ services host

    private static String base(Call call) {
        return "http://" + StringUtils.defaultIfBlank(call.header("Host"), "127.0.0.1");
    }

    /**
     * A link to put a log to
     */
    private void upload(Call call) throws IOException {
        String id = String.format("%s-%s-%d", StringUtils.defaultString(call.query.get("factoryNumber"), "log"),
                StringUtils.defaultString(call.query.get("version")), System.currentTimeMillis());
        ObjectNode reply = JSON.createObjectNode().put("id", id).put("url", base(call) + "/put/logs/" + id);
        reply.putObject("headers");
        reply.putObject("parameters");
        call.reply(reply);
    }

    /**
     * files/FOLDER/upload (a link to put a file to), files/FOLDER (list), files/FOLDER/content, files/FOLDER/delete
     */
    private void files(Call call, String rest) throws IOException {
        String folder = StringUtils.substringBefore(rest, "/");
        String action = StringUtils.substringAfter(rest, "/");
        Path dir = under(home.resolve("files"), folder);
        switch (action) {
            case "upload":
                ObjectNode link = JSON.createObjectNode().put("id", call.query.get("name"))
                        .put("url", base(call) + "/put/files/" + folder + "/" + call.query.get("name"));
                link.putObject("headers");
                link.putObject("parameters");
                call.reply(link);
                return;
            case "content":
                Path file = under(dir, call.query.get("file"));
                if (Files.exists(file)) {
                    call.replyBytes(200, "application/json; charset=utf-8", Files.readAllBytes(file));
                } else {
                    call.reply(404, reply("USER_FAILURE", "Нет файла " + call.query.get("file")));
                }
                return;
            case "delete":
                Files.deleteIfExists(under(dir, call.query.get("fileName")));
                break;
            default:
                break;
        }
        ObjectNode list = JSON.createObjectNode().put("user", call.query.get("user"));
        ArrayNode files = list.putArray("files");
        if (Files.isDirectory(dir)) {
            for (Path file : Files.list(dir).sorted().collect(Collectors.toList())) {
                byte[] bytes = Files.readAllBytes(file);
                files.addObject().put("name", file.getFileName().toString())
                        .put("bytes", bytes.length)
                        .put("hash", DigestUtils.md5Hex(bytes))
                        .put("contentType", "application/json")
                        .put("lastModified", Files.getLastModifiedTime(file).toInstant()
                                .atZone(java.time.ZoneId.systemDefault()).toLocalDateTime().toString());
            }
        }
        call.reply(list);
    }

    /**
     * Stores the body where the link pointed if it has the MD5 of the ETag header
     */
    private void put(Call call, String rest) throws IOException {
        byte[] body = call.body();
        String md5 = call.header("ETag");
        if (md5 != null && !md5.equalsIgnoreCase(DigestUtils.md5Hex(body))) {
            call.reply(400, reply("USER_FAILURE", "MD5 does not match"));
            return;
        }
        Path file = under(home, rest);
        Files.createDirectories(file.getParent());
        Files.write(file, body);
        log.info("Stored {} bytes in {}", body.length, file);
        call.replyBytes(201, "text/plain", new byte[0]);
    }

    private void image(Call call, String rest) throws IOException {
        Path file = under(home.resolve("images"), rest);
        if (!Files.isRegularFile(file)) {
            call.replyBytes(404, "text/plain", new byte[0]);
            return;
        }
        call.replyBytes(200, StringUtils.defaultIfBlank(Files.probeContentType(file), "image/jpeg"), Files.readAllBytes(file));
    }

    private static Path under(Path folder, String name) {
        return folder.resolve(StringUtils.defaultString(name));
    }

    private static Stream<JsonNode> elements(JsonNode array) {
        return StreamSupport.stream(array.spliterator(), false);
    }
}
