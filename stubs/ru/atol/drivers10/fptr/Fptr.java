// Stand-in for the ATOL driver class ru.atol.drivers10.fptr.Fptr, which loads the native fptr10 library
// (not served by any Maven registry) and drives a fiscal printer. Here it is a virtual printer: it keeps
// the state that AtolPrinter and AtolPrinterInfo set and query (shift, open receipt, document counter,
// fiscal drive and its registration, shift counters, cash in the drawer, date and time), takes the
// commands they send with the parameters they use, refuses what a device refuses (a second shift, a
// receipt with the shift closed, a cash-out above the cash in the drawer, ...), and writes every printed
// line and every registered document to logs/fiscalPrinter_atol_printout.txt. Its counters and the documents
// registered in its fiscal drive (printed again as copies, read as the drive's archive) are kept in
// logs/fiscalPrinter_atol_state.properties, so they live on when the program starts again. Marking codes it
// checks as a fiscal drive does: their form and crypto tail, and their status in the marking system (OISM),
// which here is the marking stand-in's codes file config/standins/crpt/codes.txt (code<TAB>status); the codes
// the register accepts are kept as saved results, registered with the receipt's positions and counted in
// the notices that wait to go to the OISM. The Mercury
// driver service stand-in (stubs/mercurydriver) runs its own virtual printer of this kind ("mercury" files).
package ru.atol.drivers10.fptr;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.cynelin.edo.MarkCodeType;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.check.SettlementType;

public class Fptr implements IFptr {

    /** Коды ошибок виртуальной ККТ. */
    public static final int ERROR_NOT_SUPPORTED = 3;
    public static final int ERROR_SHIFT_OPENED = 68;
    public static final int ERROR_SHIFT_CLOSED = 69;
    public static final int ERROR_SHIFT_EXPIRED = 70;
    public static final int ERROR_DOCUMENT_OPENED = 80;
    public static final int ERROR_NO_DOCUMENT = 81;
    public static final int ERROR_NOT_PAID = 82;
    public static final int ERROR_NO_CASH = 83;
    public static final int ERROR_NO_FN_DOCUMENT = 218;
    public static final int ERROR_MARKING_CODE = 401;

    static final Path LOGS = Paths.get("logs");
    private static final int LINE = 42;
    private static final String[] PAYMENTS = {"НАЛИЧНЫМИ", "БЕЗНАЛИЧНЫМИ", "ПРЕДВАРИТЕЛЬНАЯ ОПЛАТА", "ПОСЛЕДУЮЩАЯ ОПЛАТА", "ИНАЯ ФОРМА ОПЛАТЫ"};
    private static final String[] RECEIPTS = {"", "ПРИХОД", "ВОЗВРАТ ПРИХОДА", "", "РАСХОД", "ВОЗВРАТ РАСХОДА", "", "КОРРЕКЦИЯ ПРИХОДА", "КОРРЕКЦИЯ ВОЗВРАТА ПРИХОДА", "КОРРЕКЦИЯ РАСХОДА", "КОРРЕКЦИЯ ВОЗВРАТА РАСХОДА"};
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** Коды маркировки, которые знает ОИСМ: файл заменителя системы маркировки в его папке данных по умолчанию. */
    static final Path MARK_CODES = Paths.get("config", "standins", "crpt", "codes.txt");
    /** Результатов проверки КМ, которые ФН хранит до регистрации чека. */
    private static final int SAVED_RESULTS_LIMIT = 128;
    /** Уведомлений о реализации маркированного товара, которые вмещает память ФН. */
    private static final int NOTICE_MEMORY = 1000;

    private final Path printout;
    private final Path stateFile;
    private final Map<String, String> settings = new HashMap<>();
    private final Map<Integer, Object> input = new HashMap<>();
    private final Map<Integer, Object> output = new HashMap<>();
    /** Состояние ККТ (смена, счетчики, регистрация ФН, настройки устройства), сохраняемое в stateFile. */
    private final Properties state = new Properties();
    /** Реквизиты (тег, значение TLV) документа ФН, который читается из архива, и номер этого чтения. */
    private List<Map.Entry<Integer, byte[]>> records;
    private String recordsId;
    private boolean opened;
    private int errorCode;
    private String errorDescription = "Ошибок нет";
    private String operator = "";

    private int receiptType;
    private boolean nonfiscal;
    private final List<String> receiptLines = new ArrayList<>();
    private long receiptTotal;
    private final long[] receiptPayments = new long[PAYMENTS.length];
    /** КМ (коды идентификации), зарегистрированные в открытом чеке. */
    private final List<String> receiptCodes = new ArrayList<>();
    /** КМ (код идентификации) начатой проверки и ее результат (до принятия или отмены). */
    private String validatedCode;
    private final Map<Integer, Object> validation = new HashMap<>();
    private final String serialNumber;

    /**
     * @param libraryPath путь к каталогу нативной библиотеки драйвера (виртуальной ККТ не нужен)
     */
    public Fptr(String libraryPath) {
        this(libraryPath, "atol");
    }

    /**
     * @param device имя ККТ в именах файлов ее печати и состояния в logs/
     */
    public Fptr(String libraryPath, String device) {
        // у каждой виртуальной ККТ свой заводской номер: стенды, ищущие ККТ по номеру (ЕСМ), их различают
        this.serialNumber = "0010630000000" + (1 + Arrays.asList("vikiprint", "atol", "mercury").indexOf(device));
        this.printout = LOGS.resolve("fiscalPrinter_" + device + "_printout.txt");
        this.stateFile = LOGS.resolve("fiscalPrinter_" + device + "_state.properties");
    }

    // ---------------------------------------------------------------- результат команды

    private int ok() {
        errorCode = 0;
        errorDescription = "Ошибок нет";
        input.clear();
        return 0;
    }

    private int error(int code, String description) {
        errorCode = code;
        errorDescription = description;
        input.clear();
        return -1;
    }

    /** Начало команды: выходные параметры прежней команды сбрасываются. */
    private boolean begin() {
        output.clear();
        return opened;
    }

    private int notConnected() {
        return error(2, "Нет связи");
    }

    // ---------------------------------------------------------------- параметры

    private long in(int id) {
        Object value = input.get(id);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private double inDouble(int id) {
        Object value = input.get(id);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private boolean inBool(int id) {
        return in(id) != 0;
    }

    private String inString(int id) {
        Object value = input.get(id);
        return value == null ? "" : value.toString();
    }

    /** Код маркировки: строкой или байтами UTF-8. */
    private String inCode(int id) {
        Object value = input.get(id);
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : inString(id);
    }

    private long get(String key) {
        return Long.parseLong(state.getProperty(key, "0"));
    }

    private void put(String key, long value) {
        state.setProperty(key, String.valueOf(value));
    }

    private void add(String key, long value) {
        put(key, get(key) + value);
    }

    private static long kopecks(double value) {
        return Math.round(value * 100);
    }

    private static String money(long kopecks) {
        return String.format("%s%d.%02d", kopecks < 0 ? "-" : "", Math.abs(kopecks) / 100, Math.abs(kopecks) % 100);
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plusSeconds(get("clockOffset"));
    }

    private static Date date(LocalDateTime dateTime) {
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /** 0 - смена закрыта, 1 - открыта, 2 - истекла (открыта больше суток). */
    private int shiftState() {
        if (get("shiftOpen") == 0) {
            return 0;
        }
        LocalDateTime opened = LocalDateTime.parse(state.getProperty("shiftOpened"));
        return Duration.between(opened, now()).toHours() >= 24 ? 2 : 1;
    }

    // ---------------------------------------------------------------- печать и файл ККТ

    private void print(String line) {
        if (nonfiscal || receiptType != 0) {
            receiptLines.add(line);
        }
        write(line);
    }

    private void print(String left, String right) {
        print(left + String.format("%" + Math.max(1, LINE - left.length()) + "s", right));
    }

    private void write(String... lines) {
        try {
            Files.createDirectories(LOGS);
            Files.write(printout, Stream.of(lines).collect(Collectors.toList()), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + printout, e);
        }
    }

    private void cut() {
        write("", "-------------------- отрез --------------------", "");
    }

    private void load() {
        state.clear();
        if (Files.exists(stateFile)) {
            try (Reader reader = Files.newBufferedReader(stateFile, StandardCharsets.UTF_8)) {
                state.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Can't read " + stateFile, e);
            }
        }
        if (!state.containsKey("fnNumber")) {
            // ФН виртуальной ККТ зарегистрирован при первом запуске
            state.setProperty("fnNumber", "9999078900001" + String.format("%03d", (System.currentTimeMillis() / 1000) % 1000));
            state.setProperty("serialNumber", serialNumber);
            state.setProperty("registered", now().withNano(0).toString());
            state.setProperty("tag1037", "0000000001012345");
            state.setProperty("tag1018", "7700000001");
            state.setProperty("tag1048", "Виртуальная ККТ");
            state.setProperty("tag1009", "localhost");
            state.setProperty("tag1187", "Касса");
            state.setProperty("tag1060", "www.nalog.gov.ru");
            put("tag1062", 1);
            put("tag1209", 120);
            put("fnState", 3);
            put("documentNumber", 1);
            // отчет о регистрации - ФД 1 в архиве ФН
            state.setProperty("fd.1", "ОТЧЕТ О РЕГИСТРАЦИИ");
            put("fd.1.form", form("регистрация"));
            state.setProperty("fd.1.date", state.getProperty("registered"));
            state.setProperty("fd.1.sign", String.format("%010d", Math.abs((state.getProperty("fnNumber") + 1).hashCode())));
            put("registrationNumber", 1);
            put("setting0", 1);
            save();
        }
    }

    private void save() {
        try {
            Files.createDirectories(LOGS);
        } catch (IOException e) {
            throw new IllegalStateException("Can't create " + LOGS, e);
        }
        try (Writer writer = Files.newBufferedWriter(stateFile, StandardCharsets.UTF_8)) {
            state.store(writer, "Virtual ATOL printer");
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + stateFile, e);
        }
    }

    /**
     * Регистрирует фискальный документ в ФН: номер ФД, фискальный признак, дата; строки документа
     * хранятся для печати копии; в файл ККТ дописываются фискальные данные, а строки документа, который
     * не печатался (printed false), - перед ними.
     */
    private long register(String name, List<String> lines, boolean printed) {
        if (!printed) {
            write("(документ не печатается, в ФН:)");
            write(lines.toArray(new String[0]));
        }
        long number = get("documentNumber") + 1;
        put("documentNumber", number);
        LocalDateTime date = now().withNano(0);
        String sign = String.format("%010d", Math.abs((state.getProperty("fnNumber") + number + lines).hashCode()));
        state.setProperty("lastDate", date.toString());
        state.setProperty("lastSign", sign);
        add("unsent", 1);
        if (!state.containsKey("firstUnsent")) {
            state.setProperty("firstUnsent", date.toString());
        }
        List<String> document = new ArrayList<>(lines);
        document.add("РН ККТ: " + state.getProperty("tag1037"));
        document.add("ФН: " + state.getProperty("fnNumber"));
        document.add("ФД: " + number + "  ФП: " + sign);
        document.add(date.format(DATE_TIME));
        // документ в ФН: строки для копии и реквизиты для чтения архива
        String fd = "fd." + number;
        state.setProperty(fd, String.join("\n", document));
        put(fd + ".form", form(name));
        state.setProperty(fd + ".date", date.toString());
        state.setProperty(fd + ".sign", sign);
        put(fd + ".shift", get("shiftNumber"));
        state.setProperty(fd + ".cashier", operator);
        if (form(name) == 3) {
            put(fd + ".total", receiptTotal);
            put(fd + ".cash", receiptPayments[0]);
            put(fd + ".cashless", receiptPayments[1]);
        }
        save();
        write(document.subList(lines.size(), document.size()).toArray(new String[0]));
        write("=== ЗАРЕГИСТРИРОВАН ФД " + number + ": " + name + " ===");
        return number;
    }

    /** Номер формы документа в ФН (тег 1000) по его имени; 0 - внесение и выплата, которых в ФН нет. */
    private static int form(String name) {
        if (name.startsWith("чек ")) {
            return 3;
        } else if (name.startsWith("открытие смены")) {
            return 2;
        } else if (name.startsWith("закрытие смены")) {
            return 5;
        } else if (name.equals("регистрация")) {
            return 1;
        } else if (name.equals("закрытие ФН")) {
            return 6;
        } else if (name.equals("отчет о текущем состоянии расчетов")) {
            return 21;
        }
        return 0;
    }

    // ---------------------------------------------------------------- настройки и связь

    @Override
    public String version() {
        return "10.10.0.0";
    }

    @Override
    public boolean isOpened() {
        return opened;
    }

    @Override
    public int open() {
        output.clear();
        load();
        opened = true;
        write("", "=== ККТ на связи " + now().format(DATE_TIME) + ", ФН " + state.getProperty("fnNumber") + " ===");
        return ok();
    }

    @Override
    public int close() {
        opened = false;
        return ok();
    }

    @Override
    public void destroy() {
        opened = false;
    }

    @Override
    public int errorCode() {
        return errorCode;
    }

    @Override
    public String errorDescription() {
        return errorDescription;
    }

    @Override
    public void setSingleSetting(String key, String value) {
        settings.put(key, value);
    }

    @Override
    public String getSingleSetting(String key) {
        return settings.getOrDefault(key, "TimeZone".equals(key) ? "2" : "");
    }

    @Override
    public int applySingleSettings() {
        return ok();
    }

    @Override
    public int commitSettings() {
        return begin() ? ok() : notConnected();
    }

    @Override
    public int readDeviceSetting() {
        if (!begin()) {
            return notConnected();
        }
        String value = state.getProperty("setting" + in(65650));
        output.put(65651, value == null ? "" : value);
        return ok();
    }

    @Override
    public int writeDeviceSetting() {
        if (!begin()) {
            return notConnected();
        }
        state.setProperty("setting" + in(65650), inString(65651));
        save();
        return ok();
    }

    @Override
    public int readModelFlags() {
        if (!begin()) {
            return notConnected();
        }
        output.put(65736, true);
        return ok();
    }

    @Override
    public int writeDateTime() {
        if (!begin()) {
            return notConnected();
        }
        Object date = input.get(65590);
        if (shiftState() != 0) {
            return error(ERROR_SHIFT_OPENED, "Смена открыта - операция невозможна");
        }
        if (date instanceof Date) {
            put("clockOffset", Duration.between(LocalDateTime.now(), LocalDateTime.ofInstant(((Date) date).toInstant(), ZoneId.systemDefault())).getSeconds());
            save();
        }
        return ok();
    }

    // ---------------------------------------------------------------- параметры команд

    @Override
    public void setParam(int paramId, int value) {
        input.put(paramId, (long) value);
    }

    @Override
    public void setParam(int paramId, long value) {
        input.put(paramId, value);
    }

    @Override
    public void setParam(int paramId, double value) {
        input.put(paramId, value);
    }

    @Override
    public void setParam(int paramId, boolean value) {
        input.put(paramId, value);
    }

    @Override
    public void setParam(int paramId, String value) {
        input.put(paramId, value);
    }

    @Override
    public void setParam(int paramId, byte[] value) {
        input.put(paramId, value);
    }

    @Override
    public void setParam(int paramId, Date value) {
        input.put(paramId, value);
    }

    @Override
    public long getParamInt(int paramId) {
        Object value = output.get(paramId);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public double getParamDouble(int paramId) {
        Object value = output.get(paramId);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public boolean getParamBool(int paramId) {
        Object value = output.get(paramId);
        return value instanceof Boolean ? (Boolean) value : getParamInt(paramId) != 0;
    }

    @Override
    public String getParamString(int paramId) {
        Object value = output.get(paramId);
        return value == null ? "" : value.toString();
    }

    @Override
    public byte[] getParamByteArray(int paramId) {
        Object value = output.get(paramId);
        return value instanceof byte[] ? (byte[]) value : value == null ? new byte[0] : value.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Date getParamDateTime(int paramId) {
        Object value = output.get(paramId);
        return value instanceof Date ? (Date) value : null;
    }

    // ---------------------------------------------------------------- запросы

    @Override
    public int queryData() {
        if (!begin()) {
            return notConnected();
        }
        switch ((int) in(65587)) {
            case 0: // состояние ККТ
                output.put(65589, get("setting0"));
                output.put(65603, "АТОЛ (виртуальная ККТ)");
                output.put(65604, "5.8.100");
                output.put(65592, shiftState());
                output.put(65599, get("shiftNumber"));
                output.put(65598, get("documentNumber"));
                break;
            case 1: // наличные в денежном ящике
                output.put(65613, get("cash") / 100.0);
                break;
            case 7: // сумма оплат вида 65564 в чеках типа 65545 за смену
                output.put(65613, get("sum." + in(65564) + "." + in(65545)) / 100.0);
                break;
            case 8:
                output.put(65613, get("cashInSum") / 100.0);
                break;
            case 9:
                output.put(65625, get("cashInCount"));
                break;
            case 10:
                output.put(65613, get("cashOutSum") / 100.0);
                break;
            case 11:
                output.put(65625, get("cashOutCount"));
                break;
            case 13: // дата и время ККТ
                output.put(65590, date(now()));
                break;
            case 14: // состояние смены
                output.put(65592, shiftState());
                output.put(65599, get("shiftNumber"));
                output.put(65590, state.containsKey("shiftOpened") ? date(LocalDateTime.parse(state.getProperty("shiftOpened")).plusHours(24)) : date(now()));
                break;
            case 15: // состояние чека
                output.put(65545, receiptType);
                output.put(65613, receiptTotal / 100.0);
                break;
            case 16: // заводской номер
                output.put(65559, state.getProperty("serialNumber"));
                break;
            case 18: // ширина ленты
                output.put(65601, LINE);
                output.put(65602, 576);
                break;
            case 26: // число чеков типа 65545 за смену
                output.put(65625, get("count." + in(65545)));
                break;
            case 27:
                output.put(65625, get("annulCount"));
                break;
            case 41: // крышка, бумага, денежный ящик
                output.put(65595, false);
                output.put(65594, true);
                output.put(65593, false);
                break;
            default:
                return error(ERROR_NOT_SUPPORTED, "Запрос не поддерживается");
        }
        return ok();
    }

    @Override
    public int fnQueryData() {
        if (!begin()) {
            return notConnected();
        }
        switch ((int) in(65622)) {
            case 0: // реквизит регистрации по номеру тега
                output.put(65740, 1);
                output.put(65624, state.getProperty("tag" + in(65623), ""));
                break;
            case 1: // обмен с ОФД
                output.put(65625, get("unsent"));
                if (state.containsKey("firstUnsent")) {
                    output.put(65590, date(LocalDateTime.parse(state.getProperty("firstUnsent"))));
                }
                break;
            case 2: // ФН
                output.put(65648, get("fnState"));
                output.put(65559, state.getProperty("fnNumber"));
                output.put(65636, "fn-virtual 1.0");
                output.put(65635, 1);
                break;
            case 3: // последняя регистрация
                output.put(65590, date(LocalDateTime.parse(state.getProperty("registered"))));
                output.put(65598, get("registrationNumber"));
                break;
            case 4: // последний чек
            case 5: // последний документ
                output.put(65598, get("documentNumber"));
                output.put(65626, state.getProperty("lastSign", ""));
                output.put(65590, date(state.containsKey("lastDate") ? LocalDateTime.parse(state.getProperty("lastDate")) : now()));
                break;
            case 7: // версия ФФД ФН
                output.put(65819, get("tag1209"));
                break;
            case 8: // срок действия ФН
                output.put(65590, date(LocalDateTime.parse(state.getProperty("registered")).plusMonths(15)));
                break;
            case 9: // реквизиты регистрации
                for (String key : state.stringPropertyNames()) {
                    if (key.startsWith("tag")) {
                        String value = state.getProperty(key);
                        output.put(Integer.valueOf(key.substring(3)), value.matches("-?\\d{1,9}") ? (Object) Long.valueOf(value) : value);
                    }
                }
                break;
            case 21: // маркировка: сохраненные результаты проверки КМ и уведомления, не переданные в ОИСМ
                long notices = get("oismNotices");
                long filled = notices * 100 / NOTICE_MEMORY;
                output.put(65866, savedResults().size());
                output.put(65867, get("oismCodes"));
                output.put(65869, filled < 50 ? 0 : filled < 80 ? 1 : filled < 90 ? 2 : filled < 100 ? 3 : 4);
                output.put(65870, notices);
                break;
            default:
                return error(ERROR_NOT_SUPPORTED, "Запрос ФН не поддерживается");
        }
        return ok();
    }

    // ---------------------------------------------------------------- смена и отчеты

    @Override
    public int operatorLogin() {
        if (!begin()) {
            return notConnected();
        }
        operator = inString(1021);
        return ok();
    }

    @Override
    public int updateFnmKeys() {
        return begin() ? ok() : notConnected();
    }

    @Override
    public int openShift() {
        if (!begin()) {
            return notConnected();
        }
        if (shiftState() != 0) {
            return error(ERROR_SHIFT_OPENED, "Смена открыта - операция невозможна");
        }
        if (receiptType != 0 || nonfiscal) {
            return error(ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
        }
        add("shiftNumber", 1);
        put("shiftOpen", 1);
        state.setProperty("shiftOpened", now().withNano(0).toString());
        for (String key : new ArrayList<>(state.stringPropertyNames())) {
            if (key.startsWith("sum.") || key.startsWith("count.") || key.startsWith("cashIn") || key.startsWith("cashOut") || key.equals("annulCount")) {
                state.remove(key);
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("ОТЧЕТ ОБ ОТКРЫТИИ СМЕНЫ");
        lines.add("СМЕНА: " + get("shiftNumber"));
        lines.add("КАССИР: " + operator);
        boolean printed = !inBool(65749);
        if (printed) {
            write(lines.toArray(new String[0]));
        }
        register("открытие смены " + get("shiftNumber"), lines, printed);
        cut();
        return ok();
    }

    private List<String> shiftReport(String title) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("СМЕНА: " + get("shiftNumber"));
        lines.add("КАССИР: " + operator);
        for (int receipt = 1; receipt < RECEIPTS.length; receipt++) {
            if (get("count." + receipt) == 0) {
                continue;
            }
            lines.add(RECEIPTS[receipt] + ": ЧЕКОВ " + get("count." + receipt));
            for (int payment = 0; payment < PAYMENTS.length; payment++) {
                long sum = get("sum." + payment + "." + receipt);
                if (sum != 0) {
                    lines.add("  " + PAYMENTS[payment] + " =" + money(sum));
                }
            }
        }
        lines.add("ВНЕСЕНИЙ " + get("cashInCount") + " =" + money(get("cashInSum")));
        lines.add("ВЫПЛАТ " + get("cashOutCount") + " =" + money(get("cashOutSum")));
        lines.add("НАЛИЧНЫХ В КАССЕ =" + money(get("cash")));
        lines.add("НЕПЕРЕДАННЫХ ФД: " + get("unsent"));
        return lines;
    }

    @Override
    public int report() {
        if (!begin()) {
            return notConnected();
        }
        int type = (int) in(65546);
        if (receiptType != 0) {
            return error(ERROR_DOCUMENT_OPENED, "Чек открыт - операция невозможна");
        }
        if (nonfiscal) {
            // отчет печатается после начатого нефискального документа, который им завершается
            nonfiscal = false;
            receiptLines.clear();
        }
        switch (type) {
            case 0: // отчет о закрытии смены
                if (shiftState() == 0) {
                    return error(ERROR_SHIFT_CLOSED, "Смена закрыта - операция невозможна");
                }
                List<String> lines = shiftReport("ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ");
                boolean printed = !inBool(65749);
                if (printed) {
                    write(lines.toArray(new String[0]));
                }
                put("shiftOpen", 0);
                register("закрытие смены " + get("shiftNumber"), lines, printed);
                cut();
                return ok();
            case 1: // X-отчет: печатается, в ФН не регистрируется
                if (shiftState() == 0) {
                    return error(ERROR_SHIFT_CLOSED, "Смена закрыта - операция невозможна");
                }
                write(shiftReport("X-ОТЧЕТ").toArray(new String[0]));
                write(now().format(DATE_TIME));
                cut();
                return ok();
            case 2: // копия последнего документа
            case 7: // документ из ФН по номеру
                long number = type == 2 ? get("documentNumber") : in(65598);
                String document = state.getProperty("fd." + number);
                if (document == null) {
                    return error(ERROR_NO_FN_DOCUMENT, "Документ ФД " + number + " не найден");
                }
                write("КОПИЯ");
                write(document.split("\n", -1));
                cut();
                return ok();
            case 3: // отчет о текущем состоянии расчетов: ФН регистрирует его
                List<String> current = new ArrayList<>();
                current.add("ОТЧЕТ О ТЕКУЩЕМ СОСТОЯНИИ РАСЧЕТОВ");
                current.add("КАССИР: " + operator);
                current.add("НЕПЕРЕДАННЫХ ФД: " + get("unsent"));
                if (state.containsKey("firstUnsent")) {
                    current.add("ПЕРВЫЙ НЕПЕРЕДАННЫЙ: " + LocalDateTime.parse(state.getProperty("firstUnsent")).format(DATE_TIME));
                }
                write(current.toArray(new String[0]));
                register("отчет о текущем состоянии расчетов", current, true);
                cut();
                return ok();
            default:
                return error(ERROR_NOT_SUPPORTED, "Отчет не поддерживается");
        }
    }

    // ---------------------------------------------------------------- чек

    @Override
    public int openReceipt() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType != 0 || nonfiscal) {
            return error(ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
        }
        int shift = shiftState();
        if (shift != 1) {
            return shift == 0 ? error(ERROR_SHIFT_CLOSED, "Смена закрыта - операция невозможна")
                    : error(ERROR_SHIFT_EXPIRED, "Смена превысила 24 часа");
        }
        int type = (int) in(65545);
        if (type <= 0 || type >= RECEIPTS.length || RECEIPTS[type].isEmpty()) {
            return error(ERROR_NOT_SUPPORTED, "Неверный тип чека " + type);
        }
        receiptType = type;
        receiptTotal = 0;
        java.util.Arrays.fill(receiptPayments, 0);
        receiptLines.clear();
        print("КАССОВЫЙ ЧЕК: " + RECEIPTS[type]);
        if (inBool(65572)) {
            print("(электронный чек, не печатается)");
        }
        print("СМЕНА: " + get("shiftNumber"), "КАССИР: " + operator);
        return ok();
    }

    @Override
    public int registration() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType == 0) {
            return error(ERROR_NO_DOCUMENT, "Чек не открыт - операция невозможна");
        }
        if (receiptPayments[0] + receiptPayments[1] + receiptPayments[2] + receiptPayments[3] + receiptPayments[4] > 0) {
            return error(ERROR_DOCUMENT_OPENED, "Оплата начата - регистрация невозможна");
        }
        // маркированный товар регистрируется только с КМ, проверенным и принятым кассой
        String code = input.containsKey(65760) ? ParsedExciseBarcode.of(inCode(65760)).getBarcode() : null;
        Integer checked = code == null ? null : savedResults().get(code);
        if (code != null && checked == null) {
            return error(ERROR_MARKING_CODE, "КМ не проверен - регистрация невозможна");
        }
        double price = inDouble(65632);
        double quantity = inDouble(65633);
        long sum = input.containsKey(65634) ? kopecks(inDouble(65634)) : kopecks(price * quantity);
        int tax = (int) in(65569);
        String taxName = Stream.of(Tax.values()).filter(t -> t.getAtolIndex() == tax).map(Tax::getDescription).findFirst().orElse("НДС не указан");
        receiptTotal += sum;
        print(inString(65631));
        print(String.format("  %s x %s", money(kopecks(price)), quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(quantity)), "=" + money(sum));
        print("  " + taxName);
        if (input.containsKey(1214)) {
            print("  " + SettlementType.OfType((int) in(1214)).getDescription().toUpperCase());
        }
        if (code != null) {
            boolean negative = (checked & 0b11) == 0b01 || (checked & 0b1100) == 0b0100;
            print("  " + ((checked & 0b1111) == 0b1111 ? "[М+]" : negative ? "[М-]" : "[М]") + " КМ: " + code);
            receiptCodes.add(code);
        }
        return ok();
    }

    @Override
    public int payment() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType == 0) {
            return error(ERROR_NO_DOCUMENT, "Чек не открыт - операция невозможна");
        }
        int type = (int) in(65564);
        if (type < 0 || type >= PAYMENTS.length) {
            return error(ERROR_NOT_SUPPORTED, "Неверный вид оплаты " + type);
        }
        receiptPayments[type] += kopecks(inDouble(65565));
        return ok();
    }

    @Override
    public int closeReceipt() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType == 0) {
            return error(ERROR_NO_DOCUMENT, "Чек не открыт - операция невозможна");
        }
        long paid = 0;
        for (long payment : receiptPayments) {
            paid += payment;
        }
        if (paid < receiptTotal) {
            return error(ERROR_NOT_PAID, "Сумма оплаты меньше суммы чека");
        }
        long change = paid - receiptTotal;
        if (change > receiptPayments[0]) {
            return error(ERROR_NOT_PAID, "Сдача больше оплаты наличными");
        }
        print("ИТОГ", "=" + money(receiptTotal));
        for (int i = 0; i < PAYMENTS.length; i++) {
            if (receiptPayments[i] != 0) {
                print(PAYMENTS[i], "=" + money(receiptPayments[i]));
            }
        }
        if (change > 0) {
            print("СДАЧА", "=" + money(change));
        }
        receiptPayments[0] -= change;
        for (int i = 0; i < PAYMENTS.length; i++) {
            add("sum." + i + "." + receiptType, receiptPayments[i]);
        }
        add("count." + receiptType, 1);
        // наличные приходят в ящик с прихода и возврата расхода, уходят с возврата прихода и расхода
        boolean inflow = receiptType == 1 || receiptType == 5 || receiptType == 7 || receiptType == 10;
        add("cash", inflow ? receiptPayments[0] : -receiptPayments[0]);
        String name = "чек " + RECEIPTS[receiptType];
        List<String> lines = new ArrayList<>(receiptLines);
        receiptType = 0;
        if (!receiptCodes.isEmpty()) {
            // принятые КМ уходят из сохраненных результатов в уведомление о реализации для ОИСМ
            Map<String, Integer> results = savedResults();
            results.keySet().removeAll(receiptCodes);
            saveResults(results);
            add("oismNotices", 1);
            add("oismCodes", receiptCodes.size());
            receiptCodes.clear();
        }
        register(name, lines, true);
        cut();
        return ok();
    }

    @Override
    public int cancelReceipt() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType == 0) {
            return error(ERROR_NO_DOCUMENT, "Чек не открыт - операция невозможна");
        }
        print("ЧЕК АННУЛИРОВАН");
        receiptType = 0;
        receiptLines.clear();
        receiptCodes.clear();
        add("annulCount", 1);
        save();
        cut();
        return ok();
    }

    @Override
    public int checkDocumentClosed() {
        if (!begin()) {
            return notConnected();
        }
        output.put(65644, receiptType == 0);
        output.put(65709, true);
        return ok();
    }

    @Override
    public int continuePrint() {
        return begin() ? ok() : notConnected();
    }

    // ---------------------------------------------------------------- нефискальные документы и печать

    @Override
    public int beginNonfiscalDocument() {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType != 0 || nonfiscal) {
            return error(ERROR_DOCUMENT_OPENED, "Документ открыт - операция невозможна");
        }
        nonfiscal = true;
        receiptLines.clear();
        return ok();
    }

    @Override
    public int endNonfiscalDocument() {
        if (!begin()) {
            return notConnected();
        }
        if (!nonfiscal) {
            return error(ERROR_NO_DOCUMENT, "Нефискальный документ не открыт");
        }
        nonfiscal = false;
        receiptLines.clear();
        cut();
        return ok();
    }

    @Override
    public int printText() {
        if (!begin()) {
            return notConnected();
        }
        String text = inString(65536);
        print(inBool(65540) || inBool(65541) ? text.toUpperCase() : text);
        return ok();
    }

    @Override
    public int printBarcode() {
        if (!begin()) {
            return notConnected();
        }
        print("[штрихкод: " + inString(65576) + "]");
        return ok();
    }

    @Override
    public int printPicture() {
        if (!begin()) {
            return notConnected();
        }
        print("[картинка]");
        return ok();
    }

    @Override
    public int openDrawer() {
        return begin() ? ok() : notConnected();
    }

    // ---------------------------------------------------------------- внесение и выплата

    private int cashOperation(boolean income) {
        if (!begin()) {
            return notConnected();
        }
        if (receiptType != 0) {
            return error(ERROR_DOCUMENT_OPENED, "Чек открыт - операция невозможна");
        }
        if (shiftState() != 1) {
            return error(ERROR_SHIFT_CLOSED, "Смена закрыта - операция невозможна");
        }
        long sum = kopecks(inDouble(65613));
        if (!income && sum > get("cash")) {
            return error(ERROR_NO_CASH, "Недостаточно наличности в кассе");
        }
        nonfiscal = false;
        String title = income ? "ВНЕСЕНИЕ" : "ВЫПЛАТА";
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("СМЕНА: " + get("shiftNumber") + "  КАССИР: " + operator);
        lines.add("СУММА =" + money(sum));
        lines.add("НАЛИЧНЫХ В КАССЕ =" + money(get("cash") + (income ? sum : -sum)));
        write(lines.toArray(new String[0]));
        add(income ? "cashInSum" : "cashOutSum", sum);
        add(income ? "cashInCount" : "cashOutCount", 1);
        add("cash", income ? sum : -sum);
        register(title.toLowerCase(), lines, true);
        cut();
        return ok();
    }

    @Override
    public int cashIncome() {
        return cashOperation(true);
    }

    @Override
    public int cashOutcome() {
        return cashOperation(false);
    }

    // ---------------------------------------------------------------- маркировка

    /** Сохраненные в ФН результаты проверки КМ, принятые кассой: код идентификации КМ - тег 2106. */
    private Map<String, Integer> savedResults() {
        Map<String, Integer> results = new LinkedHashMap<>();
        for (String line : state.getProperty("markingResults", "").split("\n")) {
            if (!line.isEmpty()) {
                results.put(line.substring(line.indexOf('\t') + 1), Integer.valueOf(line.substring(0, line.indexOf('\t'))));
            }
        }
        return results;
    }

    private void saveResults(Map<String, Integer> results) {
        state.setProperty("markingResults", results.entrySet().stream().map(r -> r.getValue() + "\t" + r.getKey()).collect(Collectors.joining("\n")));
        save();
    }

    /**
     * Проверка КМ в ФН по его форме: Data Matrix с верным GTIN и серийным номером, с ключом проверки (91, 4 знака)
     * и кодом проверки (92, 44 знака base64) или с коротким кодом проверки (93, 4 знака).
     * @return биты 0-1 тега 2106 и причина, по которой КМ не проверен в ФН
     */
    private static int[] fnCheck(ParsedExciseBarcode code) {
        if (code.getMarkCodeType() != MarkCodeType.DataMatrix) {
            return new int[] {0, code.isFurs() || code.getProductCode() != null ? 1 : 3};
        }
        String key = code.getGroup("91");
        String crypto = code.getGroup("92");
        String shortCrypto = code.getGroup("93");
        if (crypto == null && shortCrypto == null) {
            return new int[] {0, 3}; // нет идентификаторов применения с кодом проверки
        }
        if (crypto != null && key == null) {
            return new int[] {0, 2}; // нет ключа проверки
        }
        boolean valid = code.isValid() && (crypto != null ? key.length() == 4 && crypto.matches("[A-Za-z0-9+/=]{44}") : shortCrypto.length() == 4);
        return new int[] {valid ? 0b11 : 0b01, 0};
    }

    /**
     * Статус КМ в ОИСМ по файлу кодов: КМ (с кодом проверки или без), TAB, introduced|sold|emitted|blocked.
     * @return статус или null, если ОИСМ КМ не знает
     */
    private static String oismStatus(String identifier) {
        try {
            for (String line : Files.exists(MARK_CODES) ? Files.readAllLines(MARK_CODES, StandardCharsets.UTF_8) : List.<String>of()) {
                String[] parts = line.split("\t");
                if (!line.startsWith("#") && !parts[0].isBlank() && ParsedExciseBarcode.of(parts[0]).getBarcode().equals(identifier)) {
                    return parts.length > 1 ? parts[1].trim().toLowerCase() : "introduced";
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + MARK_CODES, e);
        }
        return null;
    }

    @Override
    public int beginMarkingCodeValidation() {
        if (!begin()) {
            return notConnected();
        }
        String code = inCode(65760);
        int planned = (int) in(65846);
        if (code.isEmpty()) {
            return error(ERROR_MARKING_CODE, "КМ не задан");
        }
        if (validatedCode != null) {
            return error(ERROR_MARKING_CODE, "Проверка КМ уже начата");
        }
        if (savedResults().size() >= SAVED_RESULTS_LIMIT) {
            return error(ERROR_MARKING_CODE, "Таблица результатов проверки КМ заполнена");
        }
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(code);
        int[] fn = fnCheck(parsed);
        int result = fn[0];
        int processing = 0;
        int status = 0;
        String known = oismStatus(parsed.getBarcode());
        if (known == null) {
            processing = 2; // КМ не распознан
        } else {
            // продать можно КМ в обороте, вернуть - проданный
            boolean expected = known.equals(planned == 3 || planned == 4 ? "sold" : "introduced");
            status = known.equals("blocked") ? 3 : expected ? 1 : 2;
            result |= status == 1 ? 0b1100 : 0b0100;
        }
        validation.clear();
        validation.put(65850, true);
        validation.put(65886, result);
        validation.put(65849, fn[1]);
        validation.put(2005, result);
        validation.put(2105, processing);
        validation.put(2109, status);
        validatedCode = parsed.getBarcode();
        return ok();
    }

    @Override
    public int getMarkingCodeValidationStatus() {
        if (!begin()) {
            return notConnected();
        }
        if (validatedCode == null) {
            return error(ERROR_MARKING_CODE, "Проверка КМ не начата");
        }
        output.putAll(validation);
        return ok();
    }

    @Override
    public int acceptMarkingCode() {
        if (!begin()) {
            return notConnected();
        }
        if (validatedCode == null) {
            return error(ERROR_MARKING_CODE, "Проверка КМ не начата");
        }
        Map<String, Integer> results = savedResults();
        results.put(validatedCode, (Integer) validation.get(65886));
        saveResults(results);
        output.put(65886, validation.get(65886));
        validatedCode = null;
        return ok();
    }

    @Override
    public int cancelMarkingCodeValidation() {
        if (!begin()) {
            return notConnected();
        }
        validatedCode = null;
        validation.clear();
        return ok();
    }

    // ---------------------------------------------------------------- ФН

    @Override
    public int fnOperation() {
        if (!begin()) {
            return notConnected();
        }
        if (shiftState() != 0) {
            return error(ERROR_SHIFT_OPENED, "Смена открыта - операция невозможна");
        }
        int type = (int) in(65647);
        if (type == 3) { // закрытие архива ФН
            put("fnState", 15);
            register("закрытие ФН", List.of("ОТЧЕТ О ЗАКРЫТИИ ФН"), true);
            return ok();
        }
        if (type != 0 && type != 2) {
            return error(ERROR_NOT_SUPPORTED, "Операция с ФН не поддерживается");
        }
        // регистрация и перерегистрация: реквизиты регистрации (теги) запоминаются
        for (Map.Entry<Integer, Object> tag : input.entrySet()) {
            if (tag.getKey() < 65536 && !(tag.getValue() instanceof byte[])) {
                Object value = tag.getValue();
                state.setProperty("tag" + tag.getKey(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
        put("fnState", 3);
        state.setProperty("registered", now().withNano(0).toString());
        List<String> lines = new ArrayList<>(List.of(type == 0 ? "ОТЧЕТ О РЕГИСТРАЦИИ" : "ОТЧЕТ ОБ ИЗМЕНЕНИИ ПАРАМЕТРОВ РЕГИСТРАЦИИ",
                "ИНН: " + state.getProperty("tag1018"), "РН ККТ: " + state.getProperty("tag1037")));
        put("registrationNumber", register("регистрация", lines, true));
        save();
        return ok();
    }

    @Override
    public int utilFormTlv() {
        if (!begin()) {
            return notConnected();
        }
        output.put(65624, new byte[0]);
        return ok();
    }

    @Override
    public int writeSalesNotice() {
        return begin() ? ok() : notConnected();
    }

    @Override
    public int clearMarkingCodeValidationResult() {
        if (!begin()) {
            return notConnected();
        }
        saveResults(new LinkedHashMap<>());
        return ok();
    }

    /** Чтение документа ФН (тип записей 1) по номеру ФД: его реквизиты читает readNextRecord. */
    @Override
    public int beginReadRecords() {
        if (!begin()) {
            return notConnected();
        }
        long number = in(65598);
        String fd = "fd." + number;
        if (in(65668) != 1 || !state.containsKey(fd)) {
            return error(ERROR_NO_FN_DOCUMENT, "Нет данных ФД " + number + " в архиве ФН");
        }
        Charset cp866 = Charset.forName("cp866");
        records = new ArrayList<>();
        records.add(Map.entry(1040, uint(number)));
        records.add(Map.entry(1041, state.getProperty("fnNumber").getBytes(cp866)));
        records.add(Map.entry(1037, state.getProperty("tag1037", "").getBytes(cp866)));
        records.add(Map.entry(1018, state.getProperty("tag1018", "").getBytes(cp866)));
        records.add(Map.entry(1048, state.getProperty("tag1048", "").getBytes(cp866)));
        // дата в ФН - местное время, записанное как секунды от 1970 года
        records.add(Map.entry(1012, uint(LocalDateTime.parse(state.getProperty(fd + ".date")).toEpochSecond(ZoneOffset.UTC))));
        records.add(Map.entry(1038, uint(get(fd + ".shift"))));
        records.add(Map.entry(1021, state.getProperty(fd + ".cashier", "").getBytes(cp866)));
        if (state.containsKey(fd + ".total")) {
            records.add(Map.entry(1020, uint(get(fd + ".total"))));
            records.add(Map.entry(1031, uint(get(fd + ".cash"))));
            records.add(Map.entry(1081, uint(get(fd + ".cashless"))));
        }
        records.add(Map.entry(1077, ByteBuffer.allocate(4).putInt((int) Long.parseLong(state.getProperty(fd + ".sign"))).array()));
        recordsId = fd;
        output.put(65697, get(fd + ".form"));
        output.put(65614, records.stream().mapToInt(record -> 4 + record.getValue().length).sum());
        output.put(65764, recordsId);
        return ok();
    }

    private static byte[] uint(long value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array();
    }

    /** Следующий реквизит читаемого документа: номер тега и значение; за последним - ошибка. */
    @Override
    public int readNextRecord() {
        if (!begin()) {
            return notConnected();
        }
        if (records == null || !inString(65764).equals(recordsId)) {
            return error(ERROR_NO_DOCUMENT, "Чтение записей не начато");
        }
        if (records.isEmpty()) {
            return error(ERROR_NO_FN_DOCUMENT, "Записей больше нет");
        }
        Map.Entry<Integer, byte[]> record = records.remove(0);
        output.put(65623, record.getKey());
        output.put(65624, record.getValue());
        return ok();
    }

    @Override
    public int endReadRecords() {
        if (!begin()) {
            return notConnected();
        }
        records = null;
        return ok();
    }

    // ---------------------------------------------------------------- команды, которых виртуальная ККТ не выполняет

    private int notSupported() {
        return begin() ? error(ERROR_NOT_SUPPORTED, "Команда не поддерживается виртуальной ККТ") : notConnected();
    }

    @Override
    public int processJson() {
        return notSupported();
    }

    @Override
    public int parseMarkingCode() {
        return notSupported();
    }

    @Override
    public int clearPictures() {
        return notSupported();
    }

    @Override
    public int uploadPictureCliche() {
        return notSupported();
    }
}
