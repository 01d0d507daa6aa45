package vikiprint;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import ru.atol.drivers10.fptr.Fptr;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.jmnds.viki_print.VikiPrintWiFiFinder;
import ru.vallera.pos.fiscalprinter.jpos.pirit.PiritConnector;
import ru.vallera.pos.fiscalprinter.jpos.pirit.connector.DocumentType;

/**
 * Stand-in for a ViKi Print fiscal printer (the device that the vikiprint plug-in, PiritPrinter and PiritConnector,
 * talks to): a virtual printer on a TCP port of 127.0.0.1 (21010, or the first argument) that takes the plug-in's
 * frames (a UTF-8 line, tab-separated: the command and its arguments) and answers each with a line of an error code
 * (0: no error), then the answer's fields or the error's description. Where multicast works it announces itself over
 * DNS-SD (JmDNS) as the plug-in's Wi-Fi search looks for it, with its factory number.
 * The fiscal part is the virtual fiscal printer of the ATOL driver stand-in ({@link Fptr}) under the name "vikiprint":
 * the shift and its number, the counters, the cash in the drawer, the FN and its registration and the clock are kept
 * in logs/fiscalPrinter_vikiprint_state.properties, every printed line and registered document (FD, fiscal sign) goes
 * to logs/fiscalPrinter_vikiprint_printout.txt; it refuses a second shift, a document with the shift closed or older
 * than 24 hours, a check paid short and a cash-out above the drawer. An open document lives while this process runs.
 * Marking codes go to that virtual printer's marking check (their form and status in the marking stand-in's codes
 * file), and registered documents are read back from its fiscal drive by number (as TLV in hexadecimal).
 * The device's own settings (factory number, model, Wi-Fi network) are kept in logs/vikiprint_device.properties. Its
 * key data holds no licence, and it refuses key activation. Start it from the project folder:
 * {@code java -cp "target/classes:$(cat target/classpath.txt)" vikiprint.VikiPrintDevice [port]}.
 */
public final class VikiPrintDevice implements Closeable {

    public static final int PORT = 21010;

    private static final int ERROR_NOT_SUPPORTED = 1;
    private static final int ERROR_KEY_REFUSED = 2;
    private static final int ERROR_FN_REGISTERED = 3;
    private static final Path SETTINGS = Paths.get("logs", "vikiprint_device.properties");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final Fptr printer = new Fptr("", "vikiprint");
    private final Properties settings = new Properties();
    private final ServerSocket server;
    private JmDNS jmdns;
    /** Тип открытого документа (DocumentType), 0 - документ не открыт */
    private int openType;
    private boolean cashRegistered;
    /** Основание коррекции для чека, который откроет следующий OPEN_DOC (чек коррекции с позициями) */
    private String correction;

    public VikiPrintDevice(int port) throws IOException {
        if (Files.exists(SETTINGS)) {
            try (Reader reader = Files.newBufferedReader(SETTINGS, StandardCharsets.UTF_8)) {
                settings.load(reader);
            }
        }
        printer.open();
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "vikiprint-device");
        accept.setDaemon(true);
        accept.start();
    }

    public static void main(String[] args) throws Exception {
        VikiPrintDevice device = new VikiPrintDevice(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Virtual ViKi Print " + device.factoryNumber() + " listens on 127.0.0.1:" + device.getPort());
        device.announce();
        Thread.currentThread().join();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Объявляет ККТ в сети (DNS-SD) на петлевом адресе, где она слушает */
    public void announce() {
        try {
            jmdns = JmDNS.create(InetAddress.getLoopbackAddress());
            jmdns.registerService(ServiceInfo.create(VikiPrintWiFiFinder.SERVICE_TYPE, "VikiPrint-" + factoryNumber(), getPort(), 0, 0,
                    Collections.singletonMap(VikiPrintWiFiFinder.FACTORY_NUMBER, factoryNumber())));
            System.out.println("Announced over DNS-SD as " + VikiPrintWiFiFinder.SERVICE_TYPE);
        } catch (IOException e) {
            System.out.println("No DNS-SD announcement (multicast does not work here): " + e);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (jmdns != null) {
            jmdns.close();
        }
        printer.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "vikiprint-connection");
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
        try (Socket s = socket; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            String frame;
            while ((frame = in.readLine()) != null) {
                String answer;
                synchronized (this) {
                    answer = answer(frame.split("\t", -1));
                }
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // соединение закрыто кассой
        }
    }

    // ---------------------------------------------------------------- ответы

    private static String ok(Object... fields) {
        StringBuilder answer = new StringBuilder("0");
        for (Object field : fields) {
            answer.append('\t').append(field == null ? "" : field);
        }
        return answer.toString();
    }

    private static String error(int code, String description) {
        return code + "\t" + description;
    }

    /** Итог команды виртуальной ККТ: при ошибке - ее код и описание */
    private String done(int result) {
        return result == 0 ? ok() : error(printer.errorCode(), printer.errorDescription());
    }

    private void saveSettings() throws IOException {
        Files.createDirectories(SETTINGS.getParent());
        try (Writer writer = Files.newBufferedWriter(SETTINGS, StandardCharsets.UTF_8)) {
            settings.store(writer, "Virtual ViKi Print");
        }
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

    private static String iso(Date date) {
        return date == null ? "" : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).withNano(0).toString();
    }

    private String factoryNumber() {
        return settings.getProperty("factoryNumber", serialNumber());
    }

    private String serialNumber() {
        printer.setParam(65587, 16);
        printer.queryData();
        return printer.getParamString(65559);
    }

    private void login(String cashier) {
        printer.setParam(1021, cashier);
        printer.operatorLogin();
    }

    /** Последний документ ФН: номер, счетчик чеков смены, фискальный признак, ФД, ФП, дата, время */
    private String closeData() {
        long checks = 0;
        for (int type : new int[]{1, 2, 7, 9}) {
            printer.setParam(65545, type);
            checks += query(26, 65625);
        }
        fnQuery(5);
        long fd = printer.getParamInt(65598);
        String sign = printer.getParamString(65626);
        LocalDateTime date = LocalDateTime.ofInstant(printer.getParamDateTime(65590).toInstant(), ZoneId.systemDefault());
        return ok(fd, checks, "ФД:\u0084" + fd + "\u0094 ФП:\u008f" + sign, fd, sign, date.format(DATE), date.format(TIME));
    }

    private String answer(String[] frame) {
        try {
            return command(frame[0], frame);
        } catch (RuntimeException | IOException e) {
            return error(ERROR_NOT_SUPPORTED, "Неверная команда " + String.join(" ", frame) + ": " + e.getMessage());
        }
    }

    private String command(String command, String[] arg) throws IOException {
        switch (command) {
            case "STATUS":
                return status();
            case "INFO":
                return info();
            case "COUNTERS":
                return counters();
            case "KEY":
                // данные ключа ККТ: лицензий нет
                return ok("");
            case "KEY_SET":
                return error(ERROR_KEY_REFUSED, "Ключ активации не принят");
            case "OPEN_SHIFT":
                login(arg[1]);
                printer.setParam(65749, !"1".equals(arg[2]));
                return printer.openShift() == 0 ? closeData() : done(-1);
            case "X_REPORT":
            case "Z_REPORT":
                login(arg[1]);
                if (openType != 0 && (openType & 0x0F) != DocumentType.SERVICE) {
                    return error(Fptr.ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
                }
                openType = 0; // отчет завершает служебный документ, в котором напечатан его заголовок
                printer.setParam(65546, "Z_REPORT".equals(command) ? 0 : 1);
                printer.setParam(65749, "Z_REPORT".equals(command) && !"1".equals(arg[2]));
                return printer.report() == 0 ? closeData() : done(-1);
            case "COPY":
                printer.setParam(65546, 7);
                printer.setParam(65598, Long.parseLong(arg[1]));
                return done(printer.report());
            case "OPEN_DOC":
                return openDocument(Integer.parseInt(arg[1]), arg[2]);
            case "CORRECTION_CHECK": // вид, дата и номер основания
                correction = "Коррекция (" + arg[1] + ", основание " + arg[3] + " от " + arg[2] + ")";
                return ok();
            case "REQUISITE": // дополнительный реквизит пользователя (тег 1084): наименование и значение
                printer.setParam(65536, arg[1] + ": " + arg[2]);
                return done(printer.printText());
            case "TEXT":
                printer.setParam(65536, arg[1]);
                return done(printer.printText());
            case "BARCODE":
                printer.setParam(65576, arg[1]);
                return done(printer.printBarcode());
            case "ITEM":
                printer.setParam(65631, arg[1]);
                printer.setParam(65632, Long.parseLong(arg[2]) / 100.0);
                printer.setParam(65633, Long.parseLong(arg[3]) / 1000.0);
                printer.setParam(65634, Long.parseLong(arg[4]) / 100.0);
                printer.setParam(65569, Tax.valueOf(arg[5]).getAtolIndex());
                if (arg.length > 6 && !arg[6].isEmpty()) {
                    printer.setParam(65760, arg[6]);
                }
                printer.setParam(1214, Integer.parseInt(arg[7]));
                return done(printer.registration());
            case "PAY":
                printer.setParam(65564, Integer.parseInt(arg[1]));
                printer.setParam(65565, Long.parseLong(arg[2]) / 100.0);
                return done(printer.payment());
            case "CASH":
                if (openType != DocumentType.CASH_IN && openType != DocumentType.CASH_OUT) {
                    return error(Fptr.ERROR_NO_DOCUMENT, "Документ внесения или выплаты не открыт");
                }
                printer.setParam(65613, Long.parseLong(arg[1]) / 100.0);
                int result = openType == DocumentType.CASH_IN ? printer.cashIncome() : printer.cashOutcome();
                cashRegistered = result == 0;
                return done(result);
            case "CLOSE_DOC":
                return closeDocument();
            case "CANCEL_DOC":
                int type = openType;
                openType = 0;
                if (receiptType(type) != 0) {
                    return done(printer.cancelReceipt());
                }
                return type == 0 ? error(Fptr.ERROR_NO_DOCUMENT, "Документ не открыт") : done(cashRegistered ? 0 : printer.endNonfiscalDocument());
            case "CORRECTION":
                return correction(arg);
            case "REGISTER":
                return register(arg);
            case "FN_CLOSE":
                login(arg[1]);
                printer.setParam(65647, 3);
                return printer.fnOperation() == 0 ? closeData() : done(-1);
            case "DATE":
                printer.setParam(65590, Date.from(LocalDateTime.parse(arg[1]).atZone(ZoneId.systemDefault()).toInstant()));
                return done(printer.writeDateTime());
            case "DRAWER":
                return done(printer.openDrawer());
            case "WIFI":
                if (!settings.containsKey("wifiNetwork")) {
                    return ok();
                }
                // адрес модуля Wi-Fi - из заводского номера
                return ok(settings.getProperty("wifiNetwork"), "127.0.0.0", "VIKIPRINT-" + factoryNumber(), "127.0.0.1",
                        ("0200" + String.format("%08x", factoryNumber().hashCode())).replaceAll("(..)(?!$)", "$1:"));
            case "WIFI_SET":
                settings.setProperty("wifiNetwork", arg[1]);
                settings.setProperty("wifiPassword", arg[2]);
                saveSettings();
                return ok();
            case "AUTHORIZE":
                fnQuery(2);
                if (printer.getParamInt(65648) == 3 && !arg[2].equals(factoryNumber())) {
                    return error(ERROR_FN_REGISTERED, "ФН зарегистрирован - заводской номер не меняется");
                }
                settings.setProperty("factoryNumber", arg[2]);
                settings.setProperty("model", arg[3]);
                settings.setProperty("authorized", "1");
                saveSettings();
                printer.setParam(65590, Date.from(LocalDateTime.parse(arg[1]).atZone(ZoneId.systemDefault()).toInstant()));
                return done(printer.writeDateTime());
            case "CURRENT_REPORT":
                if (openType != 0) {
                    return error(Fptr.ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
                }
                login(arg[1]);
                printer.setParam(65546, 3);
                return done(printer.report());
            case "FN_DOC":
                return fnDocument(Long.parseLong(arg[1]));
            case "OISM":
                fnQuery(21);
                return ok(printer.getParamInt(65866), printer.getParamInt(65867), printer.getParamInt(65869), printer.getParamInt(65870));
            case "MARK_CHECK":
                return markCheck(arg);
            case "MARK_ACCEPT":
                return printer.acceptMarkingCode() == 0 ? ok(printer.getParamInt(65886)) : done(-1);
            case "MARK_CLEAR":
                return done(printer.clearMarkingCodeValidationResult());
            default:
                return error(ERROR_NOT_SUPPORTED, "Команда " + command + " не поддерживается виртуальной ККТ");
        }
    }

    private String status() {
        printer.setParam(65587, 13);
        printer.queryData();
        String date = iso(printer.getParamDateTime(65590));
        long shiftState = query(14, 65592);
        long shiftNumber = printer.getParamInt(65599);
        printer.setParam(65587, 1);
        printer.queryData();
        long cash = Math.round(printer.getParamDouble(65613) * 100);
        fnQuery(5);
        long fd = printer.getParamInt(65598);
        String sign = printer.getParamString(65626);
        String lastDate = iso(printer.getParamDateTime(65590));
        fnQuery(1);
        long unsent = printer.getParamInt(65625);
        String firstUnsent = iso(printer.getParamDateTime(65590));
        query(41, 0);
        return ok(date, shiftState, shiftNumber, openType, fd, sign, lastDate, cash, unsent,
                printer.getParamBool(65594) ? 1 : 0, printer.getParamBool(65593) ? 1 : 0, firstUnsent);
    }

    private String info() {
        fnQuery(2);
        long fnState = printer.getParamInt(65648);
        String fnNumber = printer.getParamString(65559);
        String fnVersion = printer.getParamString(65636);
        fnQuery(3);
        String registered = iso(printer.getParamDateTime(65590));
        long registrationFd = printer.getParamInt(65598);
        fnQuery(8);
        Date expiry = printer.getParamDateTime(65590);
        long width = query(18, 65601);
        String taxMask = tag(1062);
        String addWorkMode = tag(1290);
        // версии прошивки, BIOS и модуля Wi-Fi - версии этой виртуальной ККТ
        return ok(settings.getProperty("model", "VIKI_PRINT_80"), factoryNumber(), "665.4.45", "Printer 2.17",
                fnNumber, fnState == 3 ? 1 : fnState == 15 ? 2 : 0, tag(1037), tag(1018), tag(1048), tag(1009), tag(1187),
                tag(1046), tag(1017), tag(1060), registered, taxMask.isEmpty() ? "1" : taxMask,
                settings.getProperty("workModes", "0"), tag(1209).isEmpty() ? "105" : tag(1209),
                expiry == null ? "" : iso(expiry).substring(0, 10), width, settings.getProperty("authorized", "1"), 1,
                addWorkMode.isEmpty() ? "0" : addWorkMode, fnVersion, "1.2.0",
                registrationFd);
    }

    private String counters() {
        List<Long> fields = new ArrayList<>();
        printer.setParam(65545, 1);
        fields.add(query(26, 65625));
        printer.setParam(65545, 2);
        fields.add(query(26, 65625));
        for (int receipt : new int[]{1, 2}) {
            for (int payment : new int[]{0, 1}) {
                printer.setParam(65564, payment);
                printer.setParam(65545, receipt);
                printer.setParam(65587, 7);
                printer.queryData();
                fields.add(Math.round(printer.getParamDouble(65613) * 100));
            }
        }
        fields.add(query(9, 65625));
        printer.setParam(65587, 8);
        printer.queryData();
        fields.add(Math.round(printer.getParamDouble(65613) * 100));
        fields.add(query(11, 65625));
        printer.setParam(65587, 10);
        printer.queryData();
        fields.add(Math.round(printer.getParamDouble(65613) * 100));
        fields.add(query(27, 65625));
        return ok(fields.toArray());
    }

    /** Тип чека виртуальной ККТ (приход, возврат прихода, расход, возврат расхода) по типу документа; 0 - не чек */
    private static int receiptType(int type) {
        if (type == DocumentType.CHECK_SALE || type == DocumentType.CHECK_SALE_PRINT_OFF) {
            return 1;
        }
        if (type == DocumentType.CHECK_REFUND) {
            return 2;
        }
        return type == PiritConnector.CHECK_OUTFLOW ? 4 : type == PiritConnector.CHECK_OUTFLOW_REFUND ? 5 : 0;
    }

    private String openDocument(int type, String cashier) {
        if (openType != 0) {
            return error(Fptr.ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
        }
        login(cashier);
        int result;
        String reason = correction;
        correction = null;
        if (receiptType(type) != 0) {
            // 7, 8 - коррекция прихода и возврата прихода, 9, 10 - коррекция расхода и возврата расхода
            printer.setParam(65545, receiptType(type) + (reason == null ? 0 : receiptType(type) < 4 ? 6 : 5));
            printer.setParam(65572, type == DocumentType.CHECK_SALE_PRINT_OFF);
            result = printer.openReceipt();
            if (result == 0 && reason != null) {
                printer.setParam(65536, reason);
                result = printer.printText();
            }
        } else if (type == DocumentType.CASH_IN || type == DocumentType.CASH_OUT || (type & 0x0F) == DocumentType.SERVICE) {
            cashRegistered = false;
            result = printer.beginNonfiscalDocument();
        } else {
            return error(ERROR_NOT_SUPPORTED, "Тип документа " + type + " не поддерживается");
        }
        if (result == 0) {
            openType = type;
        }
        return done(result);
    }

    private String closeDocument() {
        int type = openType;
        if (type == 0) {
            return error(Fptr.ERROR_NO_DOCUMENT, "Документ не открыт");
        }
        if (receiptType(type) != 0) {
            if (printer.closeReceipt() != 0) {
                return done(-1); // документ остается открытым: его можно доплатить или отменить
            }
        } else if (type == DocumentType.CASH_IN || type == DocumentType.CASH_OUT) {
            if (!cashRegistered) {
                return error(Fptr.ERROR_NOT_PAID, "Сумма внесения или выплаты не зарегистрирована");
            }
        } else if (printer.endNonfiscalDocument() != 0) {
            return done(-1);
        }
        openType = 0;
        return closeData();
    }

    /** Проверка КМ: КМ, планируемый статус (тег 2003), количество, мера количества; ответ - теги 2106, причина, 2005, 2105, 2109 */
    private String markCheck(String[] arg) {
        printer.cancelMarkingCodeValidation();
        printer.setParam(65760, arg[1]);
        printer.setParam(65846, Integer.parseInt(arg[2]));
        if (!"0".equals(arg[4])) {
            printer.setParam(65633, Long.parseLong(arg[3]) / 1000.0);
            printer.setParam(65851, Integer.parseInt(arg[4]));
        }
        if (printer.beginMarkingCodeValidation() != 0 || printer.getMarkingCodeValidationStatus() != 0) {
            return done(-1);
        }
        return ok(printer.getParamInt(65886), printer.getParamInt(65849), printer.getParamInt(2005), printer.getParamInt(2105),
                printer.getParamInt(2109));
    }

    /** Документ ФН по номеру ФД: номер формы и реквизиты - тег и длина (по 2 байта, младший первым) и значение */
    private String fnDocument(long number) {
        printer.setParam(65668, 1);
        printer.setParam(65598, number);
        if (printer.beginReadRecords() != 0) {
            return done(-1);
        }
        long form = printer.getParamInt(65697);
        String records = printer.getParamString(65764);
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        printer.setParam(65764, records);
        while (printer.readNextRecord() == 0) {
            byte[] value = printer.getParamByteArray(65624);
            tlv.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) printer.getParamInt(65623))
                    .putShort((short) value.length).array());
            tlv.writeBytes(value);
            printer.setParam(65764, records);
        }
        printer.setParam(65764, records);
        printer.endReadRecords();
        return ok(form, HexFormat.of().formatHex(tlv.toByteArray()));
    }

    /** Коррекция: вид (INFLOW, OUTFLOW), кассир, тип, дата и номер основания, сумма, налог, пять видов оплат, печать */
    private String correction(String[] arg) {
        if (openType != 0) {
            return error(Fptr.ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
        }
        login(arg[2]);
        printer.setParam(65545, "OUTFLOW".equals(arg[1]) ? 9 : 7);
        printer.setParam(65572, !"1".equals(arg[13]));
        if (printer.openReceipt() != 0) {
            return done(-1);
        }
        printer.setParam(65631, "Коррекция (" + arg[3] + ", основание " + arg[5] + " от " + arg[4] + ")");
        printer.setParam(65632, Long.parseLong(arg[6]) / 100.0);
        printer.setParam(65633, 1.0);
        printer.setParam(65569, Tax.valueOf(arg[7]).getAtolIndex());
        int result = printer.registration();
        for (int payment = 0; payment < 5 && result == 0; payment++) {
            long sum = Long.parseLong(arg[8 + payment]);
            if (sum != 0) {
                printer.setParam(65564, payment);
                printer.setParam(65565, sum / 100.0);
                result = printer.payment();
            }
        }
        if (result == 0 && printer.closeReceipt() == 0) {
            return closeData();
        }
        String answer = done(-1);
        printer.cancelReceipt();
        return answer;
    }

    /** Регистрация: тип, кассир, ИНН, пользователь, адрес, место расчетов, РН ККТ, СНО, режимы, ФФД, ОФД, ИНН ОФД, сайт ФНС */
    private String register(String[] arg) throws IOException {
        login(arg[2]);
        printer.setParam(1018, arg[3]);
        printer.setParam(1048, arg[4]);
        printer.setParam(1009, arg[5]);
        printer.setParam(1187, arg[6]);
        printer.setParam(1037, arg[7]);
        printer.setParam(1062, Long.parseLong(arg[8]));
        printer.setParam(1209, Long.parseLong(arg[10]));
        printer.setParam(1046, arg[11]);
        printer.setParam(1017, arg[12]);
        printer.setParam(1060, arg[13]);
        printer.setParam(65647, "REGISTRATION".equals(arg[1]) ? 0 : 2);
        if (printer.fnOperation() != 0) {
            return done(-1);
        }
        settings.setProperty("workModes", arg[9]);
        saveSettings();
        return closeData();
    }
}
