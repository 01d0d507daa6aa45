package ru.vallera.pos.fiscalprinter.pirit;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.LongStream;
import java.util.zip.CRC32;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.jmnds.viki_print.VikiPrintWiFiFinder;
import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.CashException;
import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.DocumentSection;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.FnDocument;
import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.LastDocumentData;
import ru.vallera.pos.fiscalprinter.LicenseOptionInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.OISMMemoryStatus;
import ru.vallera.pos.fiscalprinter.OISMStatus;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.Report;
import ru.vallera.pos.fiscalprinter.StartPrinterDevice;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.WiFiStatus;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CheckType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Payment;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.MarkCodeValidationException;
import ru.vallera.pos.fiscalprinter.jpos.pirit.PiritConnector;
import ru.vallera.pos.fiscalprinter.jpos.pirit.connector.DocumentType;
import ru.vallera.pos.fiscalprinter.jpos.pirit.dataTransfer.CloseDocData;
import ru.vallera.pos.fiscalprinter.marked.CheckReason;
import ru.vallera.pos.fiscalprinter.marked.CheckResult;
import ru.vallera.pos.fiscalprinter.tlv.TLVParser;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.BytesUtils;

/**
 * Плагин ККТ Вики Принт (провайдер vikiprint). Порт из настроек плагина: последовательный порт (COM, tty, USB),
 * host:port или WIFI - ККТ с сохраненным заводским номером (factoryNumber), найденная в сети по DNS-SD.
 * Документы печатаются по шаблону: разделы, которые строит FiscalPrinterImpl, ККТ печатает в открытом документе,
 * позиции и оплаты фискального чека регистрирует, а закрывая документ, сообщает его ФД и ФП.
 */
public class PiritPrinter implements FiscalPrinterPlugin {

    private static final Logger LOG = LoggerFactory.getLogger(PiritPrinter.class);
    private static final String WIFI = "WIFI";
    private static final DateTimeFormatter DOC_DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** Формы документов ФН, которые выгружаются для ЦРПТ: регистрация, чеки и коррекции (и их формы ФФД 1.2) */
    private static final Set<Integer> CRPT_FORMS = Set.of(1, 11, 3, 31, 4, 41);
    private static final String NOT_CHECKED_IN_FN = "КМ данного типа не подлежит проверке в ФН\nПроверка статуса в ОИСМ не выполнена";

    // поля ответа STATUS
    private static final int DATE = 0, SHIFT_STATE = 1, SHIFT_NUMBER = 2, LAST_FD = 4, LAST_SIGN = 5, LAST_DATE = 6,
            CASH = 7, UNSENT = 8, PAPER = 9, DRAWER = 10, FIRST_UNSENT = 11;
    // поля ответа COUNTERS
    private static final int COUNT_SALE = 0, COUNT_REFUND = 1, SALE_CASH = 2, SALE_CASHLESS = 3, REFUND_CASH = 4,
            REFUND_CASHLESS = 5, COUNT_CASH_IN = 6, SUM_CASH_IN = 7, COUNT_CASH_OUT = 8, SUM_CASH_OUT = 9, COUNT_ANNUL = 10;

    private String port;
    private PiritConnector connector;
    private PiritPrinterInfo info;
    private long cashNumber;
    /** Документ, открытый разделом header, еще не закрыт */
    private boolean documentOpen;
    /** Последний проверенный КМ передан ККТ (14-значный - нет) */
    private boolean markCodeSent;

    @Override
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Подключается к ККТ на порту из настроек; по Wi-Fi - к ККТ с сохраненным заводским номером.
     * @return false, если порт не задан или ККТ не найдена в сети
     */
    @Override
    public boolean startIfConfigured(long detectTimeout) throws FiscalPrinterException {
        String address = address();
        if (address == null) {
            return false;
        }
        connect(address, (int) detectTimeout);
        return true;
    }

    @Override
    public void start() throws FiscalPrinterException {
        if (!startIfConfigured(10000)) {
            throw new FiscalPrinterException("ККТ Вики Принт не найдена на порту " + port);
        }
    }

    /** @return порт ККТ; для WIFI - адрес ККТ с сохраненным заводским номером, найденной в сети; null, если ее нет */
    private String address() {
        if (!WIFI.equalsIgnoreCase(StringUtils.trim(port))) {
            return StringUtils.trimToNull(port);
        }
        String factoryNumber = StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, Constants.VIKI_PRINT, "factoryNumber");
        String address = new VikiPrintWiFiFinder().resolve().stream()
                .filter(printer -> StringUtils.equals(printer.getFactoryNumber(), factoryNumber))
                .map(printer -> printer.getHost() + ":" + printer.getPort())
                .findFirst().orElse(null);
        LOG.info("ViKi Print {} found in the network at {}", factoryNumber, address);
        return address;
    }

    private void connect(String address, int timeout) {
        stop();
        PiritConnector newConnector = new PiritConnector(address);
        newConnector.open(timeout);
        try {
            info = new PiritPrinterInfo(newConnector, !PiritInfo.PORT_NOT_WIFI.matcher(address).matches());
        } catch (RuntimeException e) {
            newConnector.close();
            throw e;
        }
        connector = newConnector;
    }

    @Override
    public void stop() {
        if (connector != null) {
            connector.close();
        }
    }

    @Override
    public FiscalPrinterInfo getInfo() {
        return info;
    }

    // ---------------------------------------------------------------- производство

    /** @return первый из портов, на котором ответила ККТ */
    @Override
    public StartPrinterDevice getAvailableDevice(List<String> ports) throws FiscalPrinterException {
        for (String candidate : ports) {
            PiritConnector probe = new PiritConnector(candidate);
            try {
                probe.open(2000);
                probe.command("STATUS");
                return new StartPrinterDevice(candidate);
            } catch (FiscalPrinterException e) {
                LOG.debug("No ViKi Print on {}: {}", candidate, e.getMessage());
            } finally {
                probe.close();
            }
        }
        return null;
    }

    @Override
    public void startDevice(StartPrinterDevice device, boolean silent) throws FiscalPrinterException {
        setPort(device.getPort());
        start();
    }

    /** Записывает в ККТ заводской номер, модель и время */
    @Override
    public void authorize(LocalDateTime dateTime, String factoryNumber, VikiFiscalModel fiscalModel) throws FiscalPrinterException {
        connector.command("AUTHORIZE", dateTime.withNano(0), factoryNumber, fiscalModel.name());
        info.updateInfo();
    }

    @Override
    public void printTestReceipt(SimpleServiceDocument document) throws FiscalPrinterException {
        printServiceDocument(document);
    }

    // ---------------------------------------------------------------- Wi-Fi

    /** @return null, если ККТ не подключена к сети Wi-Fi */
    @Override
    public WiFiStatus getWiFiStatus() throws FiscalPrinterException {
        String[] wifi = connector.command("WIFI");
        if (wifi.length < 5) {
            return null;
        }
        return new WiFiStatus().setNetworkName(wifi[0]).setNetworkIp(wifi[1]).setOwnName(wifi[2]).setOwnIp(wifi[3]).setMac(wifi[4]);
    }

    @Override
    public boolean setWiFiSettings(String networkName, String password) throws FiscalPrinterException {
        connector.command("WIFI_SET", networkName, password);
        return true;
    }

    // ---------------------------------------------------------------- лицензии

    @Override
    public LicenseState getLicenseState(int licenseCode) {
        return info != null ? info.getLicenseState(licenseCode) : new LicenseState(licenseCode);
    }

    @Override
    public boolean isLicenseOptionActivated(LicenseOptionInfo optionInfo) {
        return info != null && info.isLicenseOptionActivated(optionInfo);
    }

    @Override
    public void keyActivation(String key) throws FiscalPrinterException {
        if (info == null) {
            throw new FiscalPrinterException("Нет связи с принтером");
        }
        info.keyActivation(key);
    }

    // ---------------------------------------------------------------- состояние и счетчики

    private String[] status() {
        return connector.command("STATUS");
    }

    private static LocalDateTime dateTime(String value) {
        return StringUtils.isEmpty(value) ? null : LocalDateTime.parse(value);
    }

    @Override
    public void setCashNumber(long cashNumber) {
        this.cashNumber = cashNumber;
    }

    @Override
    public long getCashNumber() {
        return cashNumber;
    }

    /** Реквизиты магазина ККТ печатает из своей регистрации */
    @Override
    public void setShopOrganization(String shopOrganization) {
    }

    @Override
    public void setShopAddress(String shopAddress) {
    }

    @Override
    public int getMaxCharRow() {
        return info.getMaxCharRow();
    }

    @Override
    public int getMaxCharRow(Font font) {
        return info.getMaxCharRow(font);
    }

    private long counter(int field) {
        return Long.parseLong(connector.command("COUNTERS")[field]);
    }

    @Override
    public long getCountCashIn() throws FiscalPrinterException {
        return counter(COUNT_CASH_IN);
    }

    @Override
    public long getCountCashOut() throws FiscalPrinterException {
        return counter(COUNT_CASH_OUT);
    }

    @Override
    public long getCountAnnul() throws FiscalPrinterException {
        return counter(COUNT_ANNUL);
    }

    /** Добавочных средств ККТ не ведет */
    @Override
    public long getSPND() {
        return 0;
    }

    @Override
    public long getCashAmount() throws FiscalPrinterException {
        return Long.parseLong(status()[CASH]);
    }

    @Override
    public void postProcessNegativeScript() {
    }

    @Override
    public void setDate(LocalDateTime date) throws FiscalPrinterException {
        connector.command("DATE", date.withNano(0));
    }

    @Override
    public LocalDateTime getDate() throws FiscalPrinterException {
        return dateTime(status()[DATE]);
    }

    /** Состояние смены: 0 - закрыта, 1 - открыта, 2 - открыта больше 24 часов */
    @Override
    public boolean isShiftOpen() throws FiscalPrinterException {
        return !"0".equals(status()[SHIFT_STATE]);
    }

    @Override
    public boolean isShiftOver() throws FiscalPrinterException {
        return "2".equals(status()[SHIFT_STATE]);
    }

    /** Номер открытой смены или следующей, если смена закрыта */
    @Override
    public long getShiftNumber() throws FiscalPrinterException {
        String[] status = status();
        return Long.parseLong(status[SHIFT_NUMBER]) + ("0".equals(status[SHIFT_STATE]) ? 1 : 0);
    }

    @Override
    public long getShiftNumber(boolean isShiftOpened) throws FiscalPrinterException {
        String[] status = status();
        long number = Long.parseLong(status[SHIFT_NUMBER]);
        return "0".equals(status[SHIFT_STATE]) == isShiftOpened ? number - 1 : number;
    }

    @Override
    public long getLastDocNum() throws FiscalPrinterException {
        return Long.parseLong(status()[LAST_FD]);
    }

    @Override
    public long getLastDocNumAfterCheckFiscalization() throws FiscalPrinterException {
        return getLastDocNum();
    }

    @Override
    public long getLastFiscalDocumentNumber() throws FiscalPrinterException {
        return getLastDocNum();
    }

    @Override
    public LastDocumentData getLastDocumentData() {
        String[] status = status();
        return new LastDocumentData().setFiscalDocumentNumber(Long.parseLong(status[LAST_FD])).setFiscalDocumentSign(status[LAST_SIGN]);
    }

    @Override
    public LocalDateTime getLastFiscalOperationDate() {
        return dateTime(status()[LAST_DATE]);
    }

    @Override
    public long getUnsentOfdDocumentsCount() throws FiscalPrinterException {
        return Long.parseLong(status()[UNSENT]);
    }

    @Override
    public LocalDateTime getFirstUnsentDocumentDateTime() throws FiscalPrinterException {
        String[] status = status();
        return "0".equals(status[UNSENT]) ? null : dateTime(status[FIRST_UNSENT]);
    }

    @Override
    public ShiftCounters getShiftCounters() throws FiscalPrinterException {
        String[] counters = connector.command("COUNTERS");
        ShiftCounters result = new ShiftCounters();
        result.setShiftNum(getShiftNumber());
        result.setSumCashEnd(getCashAmount());
        result.setCountSale(Long.parseLong(counters[COUNT_SALE]));
        result.setCountReturn(Long.parseLong(counters[COUNT_REFUND]));
        result.setSumCashPurchase(Long.parseLong(counters[SALE_CASH]));
        result.setSumCashlessPurchase(Long.parseLong(counters[SALE_CASHLESS]));
        result.setSumSale(result.getSumCashPurchase() + result.getSumCashlessPurchase());
        result.setSumCashReturn(Long.parseLong(counters[REFUND_CASH]));
        result.setSumCashlessReturn(Long.parseLong(counters[REFUND_CASHLESS]));
        result.setSumReturn(result.getSumCashReturn() + result.getSumCashlessReturn());
        result.setCountCashIn(Long.parseLong(counters[COUNT_CASH_IN]));
        result.setSumCashIn(Long.parseLong(counters[SUM_CASH_IN]));
        result.setCountCashOut(Long.parseLong(counters[COUNT_CASH_OUT]));
        result.setSumCashOut(Long.parseLong(counters[SUM_CASH_OUT]));
        return result;
    }

    /** ККТ хранит счетчики только текущей смены */
    @Override
    public ShiftCounters getShiftCounters(long shiftNumber) throws FiscalPrinterException {
        return getShiftCounters();
    }

    @Override
    public StatusFP getStatus() throws FiscalPrinterException {
        String[] status = status();
        StatusFP result = new StatusFP();
        if ("2".equals(status[SHIFT_STATE])) {
            result.setStatus(StatusFP.Status.SHIFT_IS_OVER);
        }
        if ("0".equals(status[PAPER])) {
            result.setStatus(StatusFP.Status.END_PAPER);
        }
        return result;
    }

    @Override
    public void openMoneyDrawer() throws FiscalPrinterException {
        connector.command("DRAWER");
    }

    @Override
    public boolean isMoneyDrawerOpen() throws FiscalPrinterException {
        return "1".equals(status()[DRAWER]);
    }

    // ---------------------------------------------------------------- смена и отчеты

    private static String cashierName(FiscalDocument document) {
        return cashierName(document == null ? null : document.getCashier());
    }

    private static String cashierName(Cashier cashier) {
        return cashier == null ? "" : cashier.getNullSafeName();
    }

    @Override
    public void openShift(Cashier cashier, boolean printDocument) throws FiscalPrinterException {
        connector.command("OPEN_SHIFT", cashierName(cashier), printDocument ? 1 : 0);
    }

    @Override
    public void printXReport(Report report) throws FiscalPrinterException {
        connector.command("X_REPORT", cashierName(report));
    }

    @Override
    public void printZReport(Report report, boolean printDocument) throws FiscalPrinterException {
        connector.command("Z_REPORT", cashierName(report), printDocument ? 1 : 0);
    }

    @Override
    public boolean allowRequestFnDocument() {
        return true;
    }

    /** ККТ печатает копию документа из ФН по номеру ФД */
    @Override
    public void printFNDocument(long docNumber) throws FiscalPrinterException {
        connector.command("COPY", docNumber);
    }

    /** Отчет о текущем состоянии расчетов ККТ формирует в ФН и печатает */
    @Override
    public void printCurrentFNReport(Cashier cashier) throws FiscalPrinterException {
        connector.command("CURRENT_REPORT", cashierName(cashier));
    }

    /** Документ из ФН по номеру ФД: ККТ отвечает номером его формы и реквизитами (TLV в шестнадцатеричной записи) */
    @Override
    public FnDocument getFnDocumentByFd(Long fdNumber) throws FiscalPrinterException {
        String[] document = connector.command("FN_DOC", fdNumber);
        FnDocument result = new FnDocument();
        result.setType(Integer.parseInt(document[0]));
        result.setData(new TLVParser().parse(HexFormat.of().parseHex(document[1])));
        return result;
    }

    @Override
    public long getLastRegistrationFD() throws FiscalPrinterException {
        return info.getRegistrationFd();
    }

    /**
     * Выгрузка для ЦРПТ: документ последней регистрации и документы ФН с start по finish тех форм, что выгружаются.
     * Файл: "CRPT", число документов, их смещения от начала первого, документы (форма и длина реквизитов - по 2 байта,
     * затем реквизиты TLV), CRC32 всего предыдущего; числа - младшим байтом вперед.
     */
    @Override
    public Path exportCRPT(long start, long finish, Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException {
        long last = getLastRegistrationFD();
        double total = finish - start + 2;
        List<byte[]> documents = new ArrayList<>();
        int length = 0;
        int read = 0;
        for (long fd : LongStream.concat(LongStream.of(last), LongStream.rangeClosed(start, finish)).toArray()) {
            listener.accept("Получение\u00A0ФД\u00A0№\u00A0" + fd);
            String[] document = connector.command("FN_DOC", fd);
            int form = Integer.parseInt(document[0]);
            if (CRPT_FORMS.contains(form)) {
                byte[] tlv = HexFormat.of().parseHex(document[1]);
                documents.add(ByteBuffer.allocate(4 + tlv.length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) form).putShort((short) tlv.length).put(tlv).array());
                length += 4 + tlv.length;
            }
            progress.accept(++read * 100 / total);
        }
        ByteBuffer file = ByteBuffer.allocate(8 + 4 * documents.size() + length + 4).order(ByteOrder.LITTLE_ENDIAN);
        file.put("CRPT".getBytes(StandardCharsets.US_ASCII)).putInt(documents.size());
        int offset = 0;
        for (byte[] document : documents) {
            file.putInt(offset);
            offset += document.length;
        }
        documents.forEach(file::put);
        CRC32 crc = new CRC32();
        crc.update(file.array(), 0, file.position());
        file.putInt((int) crc.getValue());
        Path result = StartConstants.EXCHANGE_CATALOG.resolve(String.format("Arc_%s_%d_%d.crpt", info.getFnNumber(), Math.max(last + 1, start), finish));
        listener.accept("Запись файла " + result.getFileName());
        try {
            FileUtils.writeByteArrayToFile(result.toFile(), file.array());
        } catch (IOException e) {
            throw new FiscalPrinterException("Не удалось записать " + result + ": " + e.getMessage(), e);
        }
        return result;
    }

    // ---------------------------------------------------------------- документы

    /** Печатает по шаблону */
    @Override
    public void printCheck(Check check) {
    }

    @Override
    public void printMoneyDocument(Money money, Long lastKpk) throws FiscalPrinterException {
        inDocument(() -> {
            connector.openDocument(moneyType(money), cashierName(money));
            connector.cash(money.getValue());
            connector.closeDocument();
        });
    }

    @Override
    public void printServiceDocument(SimpleServiceDocument document) throws FiscalPrinterException {
        inDocument(() -> {
            connector.openDocument(DocumentType.SERVICE, "");
            for (Row row : document.getRows()) {
                if (row instanceof BarCode) {
                    connector.command("BARCODE", row.getValue());
                } else {
                    connector.printText(row.getValue());
                }
            }
            connector.closeDocument();
        });
    }

    @Override
    public void print(List<FontLine> lines, FiscalDocument document) throws FiscalPrinterException {
        for (FontLine line : lines) {
            connector.printText(line.getContent());
        }
    }

    /** Коррекция прихода или расхода: ККТ регистрирует сумму коррекции с оплатами */
    @Override
    public void printCorrection(Correction correction) throws FiscalPrinterException {
        CloseDocData data = PiritConnector.closeDocData(connector.command("CORRECTION",
                correction.getPurchaseType() == PurchaseType.CORRECTION_OUTFLOW ? "OUTFLOW" : "INFLOW",
                cashierName(correction.getCashier()), correction.getCorrectionType(), correction.getReasonDate(), correction.getReasonNumber(),
                correction.getTotal(), correction.getTax().name(), kopecks(correction.getCashSum()), kopecks(correction.getCashlessSum()),
                kopecks(correction.getPrepaidSum()), kopecks(correction.getPostpaidSum()), kopecks(correction.getBarterSum()),
                correction.notPrintCheck() ? 0 : 1));
        correction.setFiscalDocumentNumber(Long.parseLong(data.getDocFD()));
        correction.setFiscalDocumentSign(data.getFiscalAttribute());
    }

    private static long kopecks(BigDecimal sum) {
        return sum == null ? 0 : BigDecimalConverter.convertMoney(sum);
    }

    private interface DocumentAction {
        void run() throws FiscalPrinterException;
    }

    /** Документ, оставшийся открытым после ошибки, отменяется */
    private void inDocument(DocumentAction action) throws FiscalPrinterException {
        try {
            action.run();
        } catch (RuntimeException e) {
            documentOpen = false;
            try {
                connector.cancelDocument();
            } catch (FiscalPrinterException cancel) {
                LOG.debug("Nothing to cancel: {}", cancel.getMessage());
            }
            throw e;
        }
    }

    private static int moneyType(Money money) {
        return money.getOperationType() == InventoryOperationType.CASH_IN ? DocumentType.CASH_IN : DocumentType.CASH_OUT;
    }

    /** Чек, который ККТ регистрирует (а не печатает только текстом: копии, отложенный, вскрытие тары, аннулированный) */
    private static boolean isFiscal(Check check) {
        return !check.isAnnul() && !check.isCopy() && !check.isSecondCopy() && !check.isDefer() && !check.isTareOpen()
                && !(check instanceof FullCheckCopy);
    }

    private static int checkType(Check check) {
        if (check.getType() == CheckType.SALE || check.getType() == CheckType.INFLOW) {
            return check.notPrintCheck() ? DocumentType.CHECK_SALE_PRINT_OFF : DocumentType.CHECK_SALE;
        }
        if (check.getType() == CheckType.RETURN || check.getType() == CheckType.INFLOW_REFUND) {
            return DocumentType.CHECK_REFUND;
        }
        if (check.getType() == CheckType.OUTFLOW || check.getType() == CheckType.OUTFLOW_REFUND) {
            return check.getType() == CheckType.OUTFLOW ? PiritConnector.CHECK_OUTFLOW : PiritConnector.CHECK_OUTFLOW_REFUND;
        }
        throw new FiscalPrinterException("Чек " + check.getType() + " не поддерживается ККТ");
    }

    @Override
    public void printDocument(List<DocumentSection> sections, FiscalDocument document) throws FiscalPrinterException {
        if (document instanceof Check && ((Check) document).isCopy()) {
            printFNDocument(((Check) document).getFiscalDocumentNumber());
            return;
        }
        Check check = document instanceof Check && isFiscal((Check) document) ? (Check) document : null;
        if (check != null) {
            check.checkRegistrationAvailable(info);
        }
        int type = check != null ? checkType(check) : document instanceof Money ? moneyType((Money) document) : DocumentType.SERVICE;
        inDocument(() -> {
            for (DocumentSection section : sections) {
                switch (section.getName()) {
                    case "logo":
                    case "qrcode":
                    case "footer":
                    case "cut":
                        break;
                    case "header":
                        if (check != null && check.isCorrection()) {
                            connector.command("CORRECTION_CHECK", check.getCorrectionType(), check.getCorrectionDate(), check.getCorrectionNumber());
                        }
                        connector.openDocument(type, cashierName(document));
                        documentOpen = true;
                        print(section.getContent(), document);
                        // дополнительный реквизит пользователя (тег 1084): наименование (1085) и значение (1086)
                        if (check != null && StringUtils.isNoneEmpty(check.getAdditionalRequisiteName(), check.getAdditionalRequisiteValue())) {
                            connector.command("REQUISITE", check.getAdditionalRequisiteName(), check.getAdditionalRequisiteValue());
                        }
                        break;
                    case "position":
                    case "positionSectionWithGoodSets":
                        if (check != null) {
                            putGoods(check);
                        } else {
                            print(section.getContent(), document);
                        }
                        break;
                    case "total":
                        // итог фискального чека печатает ККТ
                        if (check == null) {
                            print(section.getContent(), document);
                        }
                        break;
                    case "payment":
                        if (check != null) {
                            putPayments(check);
                        } else {
                            print(section.getContent(), document);
                        }
                        break;
                    case "discount":
                        if (document instanceof Check) {
                            print(((Check) document).getDiscountContent(getMaxCharRow()), document);
                        }
                        break;
                    case "fiscal":
                        closeByTemplate(document, check);
                        break;
                    default:
                        print(section.getContent(), document);
                }
            }
            // документ без раздела fiscal (слип, отчет банка) закрывается после всех разделов
            if (documentOpen) {
                closeByTemplate(document, check);
            }
        });
    }

    /** Раздел fiscal: Z- и X-отчет печатает и регистрирует ККТ, сумму внесения и выплаты - тоже */
    private void closeByTemplate(FiscalDocument document, Check check) throws FiscalPrinterException {
        documentOpen = false;
        if (document instanceof Report && !((Report) document).isCopy() && ((Report) document).isZReport()) {
            // отчет уже напечатан по шаблону: ККТ его только регистрирует
            printZReport((Report) document, false);
            return;
        }
        if (document instanceof Report && !((Report) document).isCopy() && ((Report) document).isXReport()) {
            printXReport((Report) document);
            return;
        }
        if (document instanceof Money) {
            connector.cash(((Money) document).getValue());
        }
        CloseDocData data = connector.closeDocument();
        if (check != null) {
            check.setFiscalDocumentNumber(Long.parseLong(data.getDocFD()));
            check.setFiscalDocumentSign(data.getFiscalAttribute());
            check.setDateForPrint(LocalDateTime.parse(data.getDocDate() + " " + data.getDocTime(), DOC_DATE_TIME));
        }
    }

    private void putGoods(Check check) throws FiscalPrinterException {
        for (Goods goods : check.getGoods()) {
            // 14-значный КМ в ФН не проверяется
            String markCode = goods.goodIsMarked() && StringUtils.length(goods.getExcise()) != 14 ? goods.getExcise() : "";
            connector.addItem(goods.getName(), goods.getEndPricePerUnit(), goods.getQuant(), goods.getEndPositionPrice(), goods.getTax().name(), markCode,
                    check.getSettlementType().getValue());
        }
    }

    /** Виды оплат: индекс оплаты 1..5 (наличные, безналичные, предоплата, постоплата, встречное предоставление) */
    private void putPayments(Check check) throws FiscalPrinterException {
        for (Payment payment : check.getPayments()) {
            int index = payment.getAtolIndexPayment();
            if (index < 1 || index > 5) {
                throw new FiscalPrinterException("Вид оплаты " + payment.getPaymentType() + " не поддерживается ККТ");
            }
            connector.payment(index - 1, payment.getSum());
        }
    }

    // ---------------------------------------------------------------- ФН

    @Override
    public FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException {
        CloseDocData result = PiritConnector.closeDocData(connector.command("REGISTER", data.getType(),
                cashierName(data.getCashier()), data.getInn(), data.getName(), data.getAddress(),
                data.getPaymentPlace(), data.getRegNumber(), TaxMode.toMask(data.getTaxModes()), WorkMode.toMask(data.getWorkModes()),
                data.getFFDVersion() == FFDVersion.FFD_v1_2 ? 120 : 105,
                data.getProvider() == null ? "" : data.getProvider().getName(), data.getProvider() == null ? "" : data.getProvider().getInn(),
                StringUtils.defaultString(data.getFnsURL())));
        info.updateInfo();
        return registrationData(result);
    }

    @Override
    public FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException {
        showStatus.accept("Закрытие архива ФН");
        CloseDocData result = PiritConnector.closeDocData(connector.command("FN_CLOSE", cashierName(cashier)));
        info.updateInfo();
        showStatus.accept("Закрытие архива ФН выполнено");
        return registrationData(result);
    }

    private static FiscalRegistrationData registrationData(CloseDocData data) {
        return new FiscalRegistrationData().setFiscalDocumentNumber(Long.parseLong(data.getDocFD()))
                .setFiscalDocumentSign(data.getFiscalAttribute())
                .setRegistrationDateTime(LocalDateTime.parse(data.getDocDate() + " " + data.getDocTime(), DOC_DATE_TIME));
    }

    // ---------------------------------------------------------------- маркировка

    /**
     * ККТ проверяет КМ в ФН и его статус в ОИСМ; ответ - тег 2106, причина, по которой КМ не проверен в ФН,
     * теги 2005, 2105 и 2109. Продажа запрещается, как у других ККТ: КМ не проверен, статус товара некорректен,
     * ОИСМ отказала в проверке.
     */
    @Override
    public String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag) {
        if (!isShiftOpen()) {
            throw new FiscalPrinterException("Смена не открыта", CashErrorType.SHIFT_OPERATION_NEED);
        }
        markCodeSent = StringUtils.length(markCode) != 14;
        if (!markCodeSent) {
            return NOT_CHECKED_IN_FN;
        }
        String[] check = connector.command("MARK_CHECK", markCode, tag_2003, quantity, measureTag, partialContent);
        if (ParsedExciseBarcode.of(markCode).isFurs()) {
            return NOT_CHECKED_IN_FN;
        }
        int tag2106 = Integer.parseInt(check[0]);
        int reasonCode = Integer.parseInt(check[1]);
        CheckReason reason = CheckReason.of(reasonCode);
        if (reasonCode > 1) {
            throw new MarkCodeValidationException(reason.getMessage(), false);
        }
        // бит 4: проверка в ОИСМ не выполнялась
        if (BytesUtils.hasBit(tag2106, 4)) {
            return CheckResult.getCheckResultMessage(tag2106, reason, true);
        }
        int tag2005 = Integer.parseInt(check[2]);
        int tag2105 = Integer.parseInt(check[3]);
        int tag2109 = Integer.parseInt(check[4]);
        if (BytesUtils.hasBit(tag2106, 2) && !BytesUtils.hasBit(tag2106, 3)) {
            throw new MarkCodeValidationException(CheckResult.getRequestResultWarnMessage(tag2005, tag2109), false);
        }
        if (tag2105 > 0) {
            throw new CashException(CheckResult.getRequestCodeMessage(tag2105));
        }
        if (!BytesUtils.hasBit(tag2106, 2)) {
            throw new MarkCodeValidationException(CheckResult.getCheckResultMessage(tag2106, reason, true), true);
        }
        return CheckResult.getRequestResultMessage(tag2005, tag2109, false);
    }

    /** @return тег 2106 принятого КМ; 0 - для КМ, который ККТ не проверяла */
    @Override
    public int acceptMarkCode() {
        return markCodeSent ? Integer.parseInt(connector.command("MARK_ACCEPT")[0]) : 0;
    }

    @Override
    public void clearMarkCodes() {
        connector.command("MARK_CLEAR");
    }

    /** Сохраненные результаты проверки КМ, КМ в уведомлениях, заполнение памяти ФН и уведомления, не переданные в ОИСМ */
    @Override
    public OISMStatus getOISMStatus() throws FiscalPrinterException {
        String[] oism = connector.command("OISM");
        OISMStatus result = new OISMStatus();
        result.setSavedResultsCount(Integer.parseInt(oism[0]));
        result.setIncludedMarkCodesCount(Integer.parseInt(oism[1]));
        result.setMemoryStatus(OISMMemoryStatus.parse(Long.parseLong(oism[2])));
        result.setNotificationsCount(Integer.parseInt(oism[3]));
        return result;
    }
}
