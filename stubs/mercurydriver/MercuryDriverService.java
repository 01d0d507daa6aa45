package mercurydriver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.atol.drivers10.fptr.Fptr;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.fiscalprinter.TaxMode;

/**
 * Stand-in for the driver service of the Mercury fiscal printers (the Windows service that MercuryConnector
 * talks to on localhost:50009): it listens on the loopback port 50009 (or the one given as the first
 * argument), takes the framed JSON commands that MercuryConnector sends (a 4-byte big-endian length, then the
 * JSON) and answers them in the same framing, as a virtual printer: the virtual fiscal printer of the ATOL driver
 * stand-in ({@link Fptr}) under the name "mercury", which keeps the shift, checks, fiscal drive and cash, checks
 * marking codes (against the marking stand-in's codes file) and writes its printout to
 * logs/fiscalPrinter_mercury_printout.txt. Start it from the project folder:
 * {@code java -cp "target/classes:$(cat target/classpath.txt)" mercurydriver.MercuryDriverService}.
 */
public final class MercuryDriverService implements Closeable {

    /** Порт службы драйвера, к которому подключается MercuryConnector. */
    public static final int PORT = 50009;

    private static final int WRONG_SESSION_KEY = 0x26a;
    private static final int SHIFT_IS_OVER = 0x42;
    /** Тип чека Меркурия (индекс CheckType) - тип чека виртуальной ККТ. */
    private static final int[] RECEIPT_TYPES = {1, 2, 4, 5, 7, 9, 8, 10};

    private final ObjectMapper mapper = new ObjectMapper();
    private final Fptr printer = new Fptr("", "mercury");
    private final ServerSocket server;
    private String sessionKey;

    public MercuryDriverService(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        printer.open();
        Thread accept = new Thread(this::accept, "mercury-driver-service");
        accept.setDaemon(true);
        accept.start();
    }

    public static void main(String[] args) throws Exception {
        MercuryDriverService service = new MercuryDriverService(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Mercury driver service stand-in listens on localhost:" + service.server.getLocalPort());
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        server.close();
        printer.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "mercury-driver-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] request = new byte[in.readInt()];
                in.readFully(request);
                byte[] answer;
                synchronized (this) {
                    answer = mapper.writeValueAsBytes(answer(mapper.readTree(request)));
                }
                // длина и ответ одним пакетом
                out.write(ByteBuffer.allocate(4 + answer.length).putInt(answer.length).put(answer).array());
                out.flush();
            }
        } catch (IOException e) {
            // соединение закрыто кассой
        }
    }

    // ---------------------------------------------------------------- команды

    private ObjectNode result(int code, String description) {
        ObjectNode result = mapper.createObjectNode();
        result.put("result", code);
        result.put("description", description);
        return result;
    }

    private ObjectNode ok() {
        return result(0, "Ошибок нет");
    }

    /** Итог команды виртуальной ККТ: 0 - ok(), иначе ошибка с ее кодом и описанием. */
    private ObjectNode done(int code) {
        if (code == 0) {
            return ok();
        }
        return result(printer.errorCode() == Fptr.ERROR_SHIFT_EXPIRED ? SHIFT_IS_OVER : printer.errorCode(), printer.errorDescription());
    }

    private static String iso(Date date) {
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).withNano(0).toString();
    }

    private long query(int type, int param) {
        printer.setParam(65587, type);
        printer.queryData();
        return printer.getParamInt(param);
    }

    private void fnQuery(int type) {
        printer.setParam(65622, type);
        printer.fnQueryData();
    }

    private String tag(int tag) {
        printer.setParam(65622, 0);
        printer.setParam(65623, tag);
        printer.fnQueryData();
        return printer.getParamString(65624);
    }

    private void login(JsonNode request) {
        printer.setParam(1021, request.path("cashierInfo").path("cashierName").asText(""));
        printer.operatorLogin();
    }

    private static double money(JsonNode value) {
        return value.asLong() / 100.0;
    }

    private ObjectNode answer(JsonNode request) {
        String command = request.path("command").asText();
        switch (command) {
            case "GetDriverInfo":
                ObjectNode info = ok();
                info.put("driverVer", "1.0.0");
                info.put("protocolVer", "1.0");
                info.put("driverBaseVer", "1");
                return info;
            case "ClosePorts":
                return ok();
            case "OpenSession":
                sessionKey = UUID.randomUUID().toString();
                ObjectNode session = ok();
                session.put("sessionKey", sessionKey);
                session.put("protocolVer", "1.0");
                session.put("programDate", LocalDate.of(2024, 1, 1).toString());
                return session;
            default:
                break;
        }
        if (sessionKey == null || !sessionKey.equals(request.path("sessionKey").asText())) {
            return result(WRONG_SESSION_KEY, "Неверный ключ сессии");
        }
        switch (command) {
            case "CloseSession":
                sessionKey = null;
                return ok();
            case "GetStatus":
                return status();
            case "GetCommonInfo":
                return commonInfo();
            case "GetRegistrationInfo":
                return registrationInfo();
            case "OpenShift":
                login(request);
                printer.setParam(65749, !request.path("printDoc").asBoolean());
                return done(printer.openShift());
            case "CloseShift":
                login(request);
                printer.setParam(65546, 0);
                printer.setParam(65749, !request.path("printDoc").asBoolean());
                return done(printer.report());
            case "PrintReport":
                printer.setParam(65546, 1);
                return done(printer.report());
            case "OpenCheck":
                return openCheck(request);
            case "AddGoods":
                return addGoods(request);
            case "CloseCheck":
                return closeCheck(request);
            case "ResetCheck":
                return done(printer.cancelReceipt());
            case "BringMoney":
            case "WithdrawMoney":
                login(request);
                printer.setParam(65613, money(request.path("cash")));
                return done(command.equals("BringMoney") ? printer.cashIncome() : printer.cashOutcome());
            case "PrintText":
                printer.setParam(65536, request.path("text").asText(""));
                return done(printer.printText());
            case "PrintBarCode":
                printer.setParam(65576, request.path("value").asText(""));
                return done(printer.printBarcode());
            case "OpenBox":
                return done(printer.openDrawer());
            case "CheckMarkingCode":
                return checkMarkingCode(request);
            case "GetMarkingCodeCheckResult":
                return markingCodeCheckResult();
            case "AcceptMarkingCode":
                ObjectNode accepted = done(printer.acceptMarkingCode());
                if (accepted.path("result").asInt() == 0) {
                    accepted.put("mcCheckResultRaw", printer.getParamInt(65886));
                }
                return accepted;
            case "ClearMarkingCodeValidationTable":
                return done(printer.clearMarkingCodeValidationResult());
            case "AbortMarkingCodeChecking":
                return done(printer.cancelMarkingCodeValidation());
            default:
                return result(1, "Команда " + command + " не поддерживается виртуальной ККТ");
        }
    }

    private ObjectNode status() {
        ObjectNode status = ok();
        printer.setParam(65587, 13);
        printer.queryData();
        status.put("dateTime", iso(printer.getParamDateTime(65590)));
        status.put("paperPresence", true);
        ObjectNode shift = status.putObject("shiftInfo");
        long state = query(14, 65592);
        shift.put("isOpen", state != 0);
        shift.put("is24Expired", state == 2);
        shift.put("num", printer.getParamInt(65599));
        shift.put("cash", Math.round(100 * queryCash()));
        ObjectNode check = status.putObject("checkInfo");
        check.put("isOpen", query(15, 65545) != 0);
        ObjectNode fn = status.putObject("fnInfo");
        fnQuery(2);
        long fnState = printer.getParamInt(65648);
        fn.put("status", fnState == 3 ? 2 : fnState == 15 ? 0 : 1);
        fn.put("fnNum", printer.getParamString(65559));
        fnQuery(5);
        ObjectNode last = fn.putObject("lastDoc");
        last.put("num", printer.getParamInt(65598));
        last.put("dateTime", iso(printer.getParamDateTime(65590)));
        fnQuery(1);
        ObjectNode unsigned = fn.putObject("unsignedDocs");
        unsigned.put("qty", printer.getParamInt(65625));
        unsigned.put("firstDateTime", iso(printer.getParamDateTime(65590)));
        return status;
    }

    private double queryCash() {
        printer.setParam(65587, 1);
        printer.queryData();
        return printer.getParamDouble(65613);
    }

    private ObjectNode commonInfo() {
        ObjectNode info = ok();
        info.put("model", "Меркурий (виртуальная ККТ)");
        printer.setParam(65587, 16);
        printer.queryData();
        info.put("kktNum", printer.getParamString(65559));
        fnQuery(2);
        info.put("fnNum", printer.getParamString(65559));
        fnQuery(7);
        String ffd = printer.getParamInt(65819) == 120 ? "1.2.0" : "1.0.5";
        info.put("ffdFnVer", ffd);
        info.put("ffdKktVer", ffd);
        info.put("ffdTotalVer", ffd);
        info.put("programVer", "1.0");
        info.put("programDate", LocalDate.of(2024, 1, 1).toString());
        printer.setParam(65587, 13);
        printer.queryData();
        info.put("dateTime", iso(printer.getParamDateTime(65590)));
        info.putArray("cpl").add(32);
        info.put("maxGoodsSum", 9999999999L);
        info.put("maxCheckSum", 9999999999L);
        info.put("maxGoodsQty", 99999999L);
        return info;
    }

    private ObjectNode registrationInfo() {
        ObjectNode answer = ok();
        fnQuery(2);
        answer.put("isRegistered", printer.getParamInt(65648) == 3 || printer.getParamInt(65648) == 15);
        fnQuery(3);
        ObjectNode registration = answer.putObject("registrationInfo");
        registration.put("dateTime", iso(printer.getParamDateTime(65590)));
        ObjectNode owner = registration.putObject("owner");
        owner.put("name", tag(1048));
        owner.put("inn", tag(1018));
        ObjectNode kkt = registration.putObject("kkt");
        kkt.put("regNum", tag(1037));
        kkt.put("address", tag(1009));
        kkt.put("location", tag(1187));
        kkt.putObject("mode");
        ObjectNode ofd = registration.putObject("ofd");
        ofd.put("name", tag(1046));
        ofd.put("inn", tag(1017));
        ofd.put("url", "");
        ofd.put("port", 0);
        long mask = Long.parseLong(tag(1062).isEmpty() ? "1" : tag(1062));
        TaxMode.forMask(mask).forEach(mode -> registration.withArray("taxSystem").add(mode.getNumber()));
        registration.put("reason", 0);
        return answer;
    }

    private ObjectNode openCheck(JsonNode request) {
        login(request);
        int type = request.path("checkType").asInt();
        printer.setParam(65545, type >= 0 && type < RECEIPT_TYPES.length ? RECEIPT_TYPES[type] : 0);
        printer.setParam(65572, !request.path("printDoc").asBoolean(true));
        ObjectNode answer = done(printer.openReceipt());
        if (answer.path("result").asInt() == 0) {
            answer.put("shiftNum", query(14, 65599));
            fnQuery(5);
            answer.put("checkNum", printer.getParamInt(65598) + 1);
        }
        return answer;
    }

    private ObjectNode addGoods(JsonNode request) {
        int taxCode = request.path("taxCode").asInt();
        printer.setParam(65631, request.path("productName").asText(""));
        printer.setParam(65632, money(request.path("price")));
        // количество приходит в десятитысячных долях
        printer.setParam(65633, request.path("qty").asLong() / 10000.0);
        printer.setParam(65634, money(request.path("sum")));
        printer.setParam(65569, Stream.of(Tax.values()).filter(t -> t.getIndex() == taxCode).mapToInt(Tax::getAtolIndex).findFirst().orElse(Tax.DEFAULT.getAtolIndex()));
        // КМ приходит байтами в base64, как и в проверке КМ
        JsonNode mc = request.path("mcInfo").path("mc");
        if (mc.isTextual()) {
            printer.setParam(65760, Base64.getDecoder().decode(mc.asText()));
            printer.setParam(65846, request.path("mcInfo").path("plannedStatus").asInt());
        }
        return done(printer.registration());
    }

    /** Проверка КМ в ФН; ее результат в ОИСМ - ответ GetMarkingCodeCheckResult. */
    private ObjectNode checkMarkingCode(JsonNode request) {
        printer.cancelMarkingCodeValidation();
        printer.setParam(65760, Base64.getDecoder().decode(request.path("mc").asText()));
        printer.setParam(65846, request.path("plannedStatus").asInt());
        int code = printer.beginMarkingCodeValidation();
        if (code != 0) {
            return done(code);
        }
        printer.getMarkingCodeValidationStatus();
        ObjectNode answer = ok();
        ObjectNode fnCheck = answer.putObject("fnCheck");
        fnCheck.put("checkResult", printer.getParamInt(65849));
        fnCheck.put("isValid", (printer.getParamInt(65886) & 0b11) == 0b11);
        answer.put("isOfflineMOde", false);
        return answer;
    }

    private ObjectNode markingCodeCheckResult() {
        int code = printer.getMarkingCodeValidationStatus();
        if (code != 0) {
            return done(code);
        }
        long result = printer.getParamInt(65886);
        ObjectNode answer = ok();
        answer.put("isCompleted", printer.getParamBool(65850));
        ObjectNode online = answer.putObject("onlineCheck");
        online.put("result", 0);
        online.put("processingResult", printer.getParamInt(2105));
        online.put("mcCheckResult", (result & 0b1000) != 0);
        online.put("mcCheckResultRaw", result);
        if ((result & 0b100) != 0) {
            online.put("plannedStatusCheckResult", printer.getParamInt(2109));
        }
        return answer;
    }

    private ObjectNode closeCheck(JsonNode request) {
        JsonNode payment = request.path("payment");
        String[] kinds = {"cash", "ecash", "prepayment", "credit", "consideration"};
        for (int i = 0; i < kinds.length; i++) {
            if (payment.path(kinds[i]).asLong() != 0) {
                printer.setParam(65564, i);
                printer.setParam(65565, money(payment.path(kinds[i])));
                int code = printer.payment();
                if (code != 0) {
                    return done(code);
                }
            }
        }
        ObjectNode answer = done(printer.closeReceipt());
        if (answer.path("result").asInt() == 0) {
            answer.put("shiftNum", query(14, 65599));
            fnQuery(5);
            answer.put("fiscalDocNum", printer.getParamInt(65598));
            answer.put("fiscalSign", printer.getParamString(65626));
        }
        return answer;
    }
}
