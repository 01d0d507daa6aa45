package ru.vallera.pos.fiscalprinter;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.key.CynelinKeyData;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.Constants;
import ru.vallera.pos.CashException;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.bank.datastruct.DailyLogData;
import ru.vallera.pos.cards.plastek.PlastekDocument;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.GoodsReport;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.ShiftStatusData;
import ru.vallera.pos.check.reports.CashInOutReportRow;
import ru.vallera.pos.check.reports.PayTypeReportRow;
import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BonusSberbankDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.EgaisDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.presentcard.PresentCardInfoReport;
import ru.vallera.pos.fiscalprinter.datastruct.presentcard.PresentCardReplaceReport;
import ru.vallera.pos.fiscalprinter.datastruct.state.FatalStatus;
import ru.vallera.pos.fiscalprinter.datastruct.state.PrinterState;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.firmware.FiscalPrinterFirmware;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.property.Properties;
import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.pos.utils.NotUniqueKeyMap;
import ru.vallera.utils.BytesUtils;

/**
 * Фискальный регистратор кассы: держит плагин ФР, выбранный в config/modules/fiscalPrinter-config.xml
 * (ключ provider) и загруженный PluginsLoader из config/plugins/fiscalPrinter-&lt;провайдер&gt;-config.xml,
 * и передаёт ему вызовы. Пока плагин не выбран или ККТ не ответила, ФР не подключён, а операции с ним
 * бросают FiscalPrinterException. Операции, которых у плагинов нет, тоже бросают FiscalPrinterException.
 */
public class FiscalPrinterImpl implements FiscalPrinter {

	private static final Logger LOG = LoggerFactory.getLogger(FiscalPrinterImpl.class);

	/** Сколько ждать ответа ККТ при запуске, мс. */
	static final long DETECT_TIMEOUT = 10000;

	/** Расхождение часов ККТ и кассы, при котором работать с открытой сменой нельзя. */
	static final Duration MAX_TIME_DIFFERENCE = Duration.ofMinutes(5);

	private static final String CHECK_DESIGN = "checkDesign";
	private static final String USE_NARROW_PAPER = "useNarrowPaper";

	private final PluginsLoader<FiscalPrinterPlugin> pluginsLoader;

	private volatile FiscalPrinterPlugin provider;
	private volatile boolean starting;
	private volatile boolean stopped;
	private volatile Exception exceptionOnStart;
	private volatile String errorState;
	private FiscalPrinterListener listener;
	private boolean simpleMode;
	private boolean viewCash;
	/** Номер ФД последнего Z-отчета: напечатанного с запуска или найденного в архиве ФН. */
	private volatile Long lastZReportNumber;

	public FiscalPrinterImpl() {
		this(new PluginsLoader<>(Constants.FISCAL_PRINTER));
	}

	public FiscalPrinterImpl(PluginsLoader<FiscalPrinterPlugin> pluginsLoader) {
		this.pluginsLoader = pluginsLoader;
	}

	/**
	 * Загружает выбранный плагин и запускает его, если ККТ настроена и найдена. Ошибку запуска не
	 * бросает (иначе касса не поднимется), а хранит: её отдаёт getExceptionOnStart().
	 */
	@Override
	public void start() throws CashException {
		starting = true;
		stopped = false;
		exceptionOnStart = null;
		try {
			String providerName = pluginsLoader.getCurrentProvider();
			provider = pluginsLoader.loadPlugin(providerName);
			if (provider == null) {
				throw new FiscalPrinterException("Фискальный регистратор не выбран");
			}
			if (!provider.startIfConfigured(DETECT_TIMEOUT)) {
				throw new FiscalPrinterException("Фискальный регистратор " + providerName + " не настроен или не найден");
			}
			LOG.info("Fiscal printer {} started", providerName);
			if (listener != null) {
				listener.onCheckUnsentDocuments();
			}
		} catch (Exception e) {
			LOG.error("Fiscal printer start failed: {}", e.getMessage(), e);
			exceptionOnStart = e;
			errorState = e.getMessage();
		} finally {
			starting = false;
		}
	}

	/** Останавливает плагин, если ККТ была подключена (не запущенный плагин останавливать нечем). */
	@Override
	public void stop() throws CashException {
		boolean wasConnected = isConnected();
		stopped = true;
		if (wasConnected) {
			provider.stop();
		}
	}

	@Override
	public void forceStop() {
		try {
			stop();
		} catch (Exception e) {
			LOG.warn("Fiscal printer stop failed: {}", e.getMessage());
		}
	}

	/** @return плагин, если ККТ подключена; иначе FiscalPrinterException */
	private FiscalPrinterPlugin connected() throws FiscalPrinterException {
		if (!isConnected()) {
			throw new FiscalPrinterException("Нет связи с фискальным регистратором");
		}
		return provider;
	}

	private FiscalPrinterInfo info() throws FiscalPrinterException {
		return connected().getInfo();
	}

	private static FiscalPrinterException unsupported(String operation) {
		return new FiscalPrinterException(operation + ": операция не поддерживается фискальным регистратором");
	}

	private static Date toDate(LocalDateTime dateTime) {
		return dateTime == null ? null : Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	@Override
	public FiscalPrinterPlugin getProvider() {
		return provider;
	}

	/** @return сведения о ККТ, которые плагин получил при запуске; пока ККТ не отвечала - {@link NotConnectedInfo} */
	@Override
	public FiscalPrinterInfo getInfo() {
		FiscalPrinterPlugin plugin = provider;
		FiscalPrinterInfo info = plugin == null ? null : plugin.getInfo();
		return info == null ? NotConnectedInfo.INSTANCE : info;
	}

	/** Сведения о ККТ у плагина появляются только после того, как она ответила. */
	@Override
	public boolean isConnected() {
		return !stopped && getInfo() != NotConnectedInfo.INSTANCE;
	}

	/** Запуск ФР окончен (удачно или нет): вызывающие ждут этого, прежде чем спрашивать ФР. */
	@Override
	public boolean isAvailable() {
		return !starting;
	}

	@Override
	public Exception getExceptionOnStart() {
		return exceptionOnStart;
	}

	@Override
	public String getErrorState() {
		return errorState;
	}

	@Override
	public void setErrorState(String errorState) {
		this.errorState = errorState;
	}

	@Override
	public StatusFP getPrinterStatus() {
		try {
			return getStatus();
		} catch (FiscalPrinterException e) {
			return new StatusFP().setStatus(StatusFP.Status.FATAL).setDescriptions(Collections.singletonList(e.getMessage()));
		}
	}

	@Override
	public StatusFP getStatus() throws FiscalPrinterException {
		return connected().getStatus();
	}

	@Override
	public void setFiscalPrinterListener(FiscalPrinterListener listener) {
		this.listener = listener;
	}

	/**
	 * При открытой смене часы ККТ нельзя перевести, поэтому работать можно, только пока они идут
	 * вместе с часами кассы.
	 */
	@Override
	public boolean isFiscalPrinterDateAllowToWork() {
		try {
			FiscalPrinterPlugin plugin = connected();
			if (!plugin.isShiftOpen()) {
				return true;
			}
			Duration difference = Duration.between(plugin.getDate(), LocalDateTime.now()).abs();
			return difference.compareTo(MAX_TIME_DIFFERENCE) <= 0;
		} catch (FiscalPrinterException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	@Override
	public void setViewCash(boolean viewCash) {
		this.viewCash = viewCash;
	}

	/** Итоги смены видны, если ФР их считает и у кассира есть право видеть кассу. */
	@Override
	public boolean isShowTotals() {
		FiscalPrinterPlugin plugin = provider;
		return viewCash && plugin != null && plugin.isShowTotals();
	}

	/** Режим общепита в ККТ: бит 5 дополнительных режимов работы (тег 1290), как его читают плагины. */
	@Override
	public boolean isFoodService() {
		FiscalPrinterInfo info = getInfo();
		return info != null && BytesUtils.hasBit(info.getAddWorkMode(), 5);
	}

	@Override
	public void setSimpleMode(boolean simpleMode) {
		this.simpleMode = simpleMode;
	}

	@Override
	public boolean isSimpleMode() {
		return simpleMode;
	}

	// ---------------------------------------------------------------- дата, смена, счётчики

	@Override
	public void setDate(LocalDateTime date) throws FiscalPrinterException {
		connected().setDate(date);
	}

	@Override
	public Date getDate() throws FiscalPrinterException {
		return toDate(connected().getDate());
	}

	@Override
	public Boolean isFiscalMode() throws FiscalPrinterException {
		return info().isFiscalMode();
	}

	@Override
	public Boolean isShiftOpen() throws FiscalPrinterException {
		return connected().isShiftOpen();
	}

	@Override
	public boolean isShiftOver() throws FiscalPrinterException {
		return connected().isShiftOver();
	}

	@Override
	public Long getShiftNumber() throws FiscalPrinterException {
		return connected().getShiftNumber();
	}

	@Override
	public Long getShiftNumber(boolean next) throws FiscalPrinterException {
		return connected().getShiftNumber(next);
	}

	@Override
	public String getRegNum() throws FiscalPrinterException {
		return info().getRegNum();
	}

	/** ЭКЛЗ заменил фискальный накопитель: номер ФН. */
	@Override
	public String getEklzNum() throws FiscalPrinterException {
		return info().getFnNumber();
	}

	@Override
	public String getFactoryNum() throws FiscalPrinterException {
		return info().getFactoryNumber();
	}

	@Override
	public String getHardwareName() throws FiscalPrinterException {
		return info().getReadableFiscalModelName();
	}

	@Override
	public String getVerBios() throws FiscalPrinterException {
		return info().getPrinterFirmwareVersion();
	}

	@Override
	public Long getLastDocNum() throws FiscalPrinterException {
		return connected().getLastDocNum();
	}

	/** Номер последнего документа, занесённого в ФН после фискализации чека. */
	@Override
	public Long getLastKpk() throws FiscalPrinterException {
		return connected().getLastDocNumAfterCheckFiscalization();
	}

	@Override
	public long getLastFiscalDocumentNumber() throws FiscalPrinterException {
		return connected().getLastFiscalDocumentNumber();
	}

	@Override
	public ShiftCounters getShiftCounters() throws FiscalPrinterException {
		return connected().getShiftCounters();
	}

	@Override
	public ShiftCounters getShiftCounters(long num) throws FiscalPrinterException {
		return connected().getShiftCounters(num);
	}

	@Override
	public LiteShiftCounters getLiteShiftCounters() throws FiscalPrinterException {
		return connected().getLiteShiftCounters();
	}

	@Override
	public LocalDateTime getLastFiscalOperationDate() {
		return isConnected() ? provider.getLastFiscalOperationDate() : null;
	}

	@Override
	public Date getLastFiscalizationDate() throws FiscalPrinterException {
		return toDate(info().getRegistrationDateTime());
	}

	/** @return наличные в кассе по данным ККТ; null, если ККТ их не сообщила */
	@Override
	public Long getCurrentCash() {
		try {
			return connected().getCashAmount();
		} catch (FiscalPrinterException e) {
			LOG.warn("Can't get cash amount: {}", e.getMessage());
			return null;
		}
	}

	@Override
	public Long openShift(Cashier cashier) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		plugin.openShift(cashier, true);
		return plugin.getShiftNumber();
	}

	@Override
	public FatalStatus getFatalStatus() throws FiscalPrinterException {
		throw unsupported("Фатальное состояние");
	}

	@Override
	public PrinterState getPrinterState() throws FiscalPrinterException {
		throw unsupported("Состояние принтера");
	}

	@Override
	public ShiftStatusData getStatusData() throws FiscalPrinterException {
		throw unsupported("Состояние смены");
	}

	@Override
	public Boolean isTaxInspectorMode() throws FiscalPrinterException {
		throw unsupported("Режим налогового инспектора");
	}

	@Override
	public IncrescentTotal getIncrescentTotal() throws FiscalPrinterException {
		throw unsupported("Нарастающий итог");
	}

	@Override
	public IncrescentTotal getIncrescentTotal(ShiftEntity startShift, ShiftEntity endShift) throws FiscalPrinterException {
		throw unsupported("Нарастающий итог");
	}

	// ---------------------------------------------------------------- печать

	/** @return номер последнего документа после печати */
	private String lastDocNum(FiscalPrinterPlugin plugin) throws FiscalPrinterException {
		return String.valueOf(plugin.getLastDocNum());
	}

	private DocumentTemplates templates(FiscalPrinterPlugin plugin) {
		return new DocumentTemplates(getCheckDesign(), plugin.getMaxCharRow(Font.NORMAL));
	}

	/**
	 * Плагин печатает (и регистрирует в ККТ) документ по разделам шаблона.
	 *
	 * @return номер последнего документа ККТ после печати
	 */
	private String printByTemplate(FiscalPrinterPlugin plugin, List<DocumentSection> sections, FiscalDocument document) throws FiscalPrinterException {
		plugin.printDocument(sections, document);
		return lastDocNum(plugin);
	}

	/**
	 * Реквизиты, которые плагины передают в ККТ, а документ чека по покупке не заполняет: способ расчета
	 * (полный), система налогообложения (единственная или первая зарегистрированная в ККТ), признак предмета
	 * расчета (товар или подакцизный товар, как плагин АТОЛ при неподдерживаемом признаке) и ставка НДС
	 * (по умолчанию).
	 */
	private static void fillRequisites(Check check, FiscalPrinterInfo info) {
		if (check.getSettlementType() == null) {
			check.setSettlementType(SettlementType.FULL);
		}
		if (check.getTaxMode() == null && info != null && !info.getTaxModes().isEmpty()) {
			check.setTaxMode(info.getTaxModes().stream().sorted().findFirst().get());
		}
		for (Goods goods : check.getGoods()) {
			if (goods.getGoodsAttribute() == null) {
				goods.setGoodsAttribute(goods.getExcise() != null ? GoodsAttribute.EXCISE_PRODUCT : GoodsAttribute.PIECE_PRODUCT);
			}
			if (goods.getTax() == null) {
				goods.setTax(Tax.DEFAULT);
			}
		}
	}

	/** Чек (продажа, возврат, аннулирование, отложенный, вскрытие тары, вторая копия) печатается по шаблону. */
	@Override
	public String printCheck(Check check, Long receiveCashCommand, String kioskId) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		fillRequisites(check, plugin.getInfo());
		return printByTemplate(plugin, templates(plugin).check(check), check);
	}

	@Override
	public String printMoneyDocument(Money money, Long receiveCashCommand, String kioskId) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		return printByTemplate(plugin, templates(plugin).money(money), money);
	}

	@Override
	public String printServiceDocument(ServiceDocument document, String kioskId) throws FiscalPrinterException {
		printServiceDocument(document);
		return lastDocNum(provider);
	}

	/** Плагины печатают простые служебные документы (SimpleServiceDocument); отчет по товарам - строками такого документа. */
	@Override
	public void printServiceDocument(ServiceDocument document) throws FiscalPrinterException {
		if (document instanceof GoodsReport) {
			document = goodsReport((GoodsReport) document);
		}
		if (document instanceof EgaisDocument) {
			if (!SettingsManager.getSettings(AlcoholSettings.class).isPrintSlip()) {
				return;
			}
			document = egaisSlip((EgaisDocument) document);
		}
		if (!(document instanceof SimpleServiceDocument)) {
			throw unsupported("Печать " + document.getClass().getSimpleName());
		}
		connected().printServiceDocument((SimpleServiceDocument) document);
	}

	/** Слип ЕГАИС к чеку с алкоголем: реквизиты магазина, смена и чек, QR-код ссылки на чек в ЕГАИС, ссылка и подпись. */
	private static SimpleServiceDocument egaisSlip(EgaisDocument egais) {
		CashSettings cash = SettingsManager.getSettings(CashSettings.class);
		SimpleServiceDocument slip = new SimpleServiceDocument(Arrays.asList("ИНН: " + StringUtils.defaultString(egais.getShopINN(), StringUtils.defaultString(cash.getShopINN()))
				+ " КПП: " + StringUtils.defaultString(egais.getShopKpp(), StringUtils.defaultString(cash.getShopKPP())),
				"СМЕНА: " + egais.getShiftNum() + " ЧЕК: " + egais.getCheckNum()), egais);
		slip.getRows().addAll(SimpleServiceDocument.getQrCodeDocument(egais.getUrl(), 4, "").getRows());
		slip.addText(Arrays.asList(egais.getUrl(), egais.getSign()));
		return slip;
	}

	/** Отчет по товарам (смены или ее кассира) служебным документом: продажи, возвраты и выручка каждого товара и итог. */
	private static SimpleServiceDocument goodsReport(GoodsReport report) {
		List<String> lines = new ArrayList<>();
		lines.add("ОТЧЕТ ПО ТОВАРАМ");
		lines.add("Смена " + report.getShiftNum());
		if (StringUtils.isNotEmpty(report.getFnNumber())) {
			lines.add("ФН " + report.getFnNumber());
		}
		if (report.getCashier() != null && StringUtils.isNotBlank(report.getCashier().getName())) {
			lines.add("Кассир " + report.getCashier().getName().trim());
		}
		long total = 0;
		for (ProductReportRow row : report.getRows()) {
			lines.add(StringUtils.defaultString(row.getItem()) + " " + StringUtils.defaultString(row.getName()));
			lines.add("Продажи: " + quantity(row.getSoldCount()) + ", " + BigDecimalConverter.convertMoneyToText(row.getSoldSumm()));
			lines.add("Возвраты: " + quantity(row.getReturnedCount()) + ", " + BigDecimalConverter.convertMoneyToText(row.getReturnedSumm()));
			lines.add("Выручка: " + BigDecimalConverter.convertMoneyToText(row.getInAll()));
			total += row.getInAll();
		}
		lines.add("ИТОГО: " + BigDecimalConverter.convertMoneyToText(total));
		return new SimpleServiceDocument(lines, report);
	}

	private static String quantity(Long thousandths) {
		return BigDecimalConverter.convertQuantity(thousandths).stripTrailingZeros().toPlainString();
	}

	/** X-отчет по шаблону: счетчики смены, которые сообщила ККТ, и отчет самой ККТ. */
	@Override
	public String printXReport(Report report, String kioskID) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		report.setXReport(true);
		return printByTemplate(plugin, templates(plugin).report(report, plugin.getShiftCounters()), report);
	}

	/** Z-отчет по шаблону закрывает смену в ККТ; его номер запоминается для повтора (printLastZReport). */
	@Override
	public String printZReport(Report report, Long receiveCashCommand, String kioskID) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		report.setZReport(true);
		String number = printByTemplate(plugin, templates(plugin).report(report, plugin.getShiftCounters()), report);
		lastZReportNumber = plugin.getLastFiscalDocumentNumber();
		return number;
	}

	@Override
	public void printFNDocument(Long docNumber) throws FiscalPrinterException {
		connected().printFNDocument(docNumber);
	}

	@Override
	public boolean allowRequestFnDocument() {
		return isConnected() && provider.allowRequestFnDocument();
	}

	@Override
	public String annulDocument() throws FiscalPrinterException {
		throw unsupported("Аннулирование документа");
	}

	/** Копия чека: ККТ печатает документ из ФН по его номеру (у ККТ без такой печати - текстом по шаблону). */
	@Override
	public String printCheckCopy(Check check, String kioskID) throws FiscalPrinterException {
		check.setCopy(true);
		return printCheck(check, null, kioskID);
	}

	@Override
	public String printFullCheckCopy(FullCheckCopy doc, String kioskID) throws FiscalPrinterException {
		return printCheck(doc, null, kioskID);
	}

	@Override
	public String printDeferCheck(Check check, String kioskID) throws FiscalPrinterException {
		check.setDefer(true);
		return printCheck(check, null, kioskID);
	}

	@Override
	public String printMoneyDocumentCopy(Money money, String kioskId) throws FiscalPrinterException {
		throw unsupported("Копия документа внесения/выплаты");
	}

	@Override
	public String printBarcodeList(List<BarCode> documents, String kioskId) throws FiscalPrinterException {
		throw unsupported("Печать списка штрихкодов");
	}

	@Override
	public String printDiscountsReport(DiscountsReport doc, String kioskId) throws FiscalPrinterException {
		throw unsupported("Отчёт по скидкам");
	}

	@Override
	public String printBonusSberbankDocument(BonusSberbankDocument doc, String kioskId) throws FiscalPrinterException {
		throw unsupported("Документ «Спасибо от Сбербанка»");
	}

	/** Сверка итогов печатается слипом терминала, как банковский отчет. */
	@Override
	public String printBankDailyLogDocument(DailyLogData dailyLogData) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		BankReportDocument document = new BankReportDocument(dailyLogData.getSlip());
		return printByTemplate(plugin, templates(plugin).slip(document.getSlip()), document);
	}

	/** Банковский отчет печатается слипом по шаблону. */
	@Override
	public void printBankReportDocument(BankReportDocument document) throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		plugin.printDocument(templates(plugin).slip(document.getSlip()), document);
	}

	@Override
	public String printXReportCopy(Report report, String kioskID) throws FiscalPrinterException {
		throw unsupported("Копия X-отчёта");
	}

	@Override
	public String printZReportCopy(Report report, String kioskID) throws FiscalPrinterException {
		throw unsupported("Копия Z-отчёта");
	}

	/**
	 * Повтор последнего Z-отчета: ККТ печатает его из ФН по номеру. Номер Z-отчета, напечатанного до запуска,
	 * ищется в архиве ФН от последнего документа назад.
	 */
	@Override
	public void printLastZReport() throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		if (!plugin.allowRequestFnDocument()) {
			throw unsupported("Повтор последнего Z-отчёта");
		}
		if (lastZReportNumber == null) {
			lastZReportNumber = lastZReportInArchive(plugin);
		}
		plugin.printFNDocument(lastZReportNumber);
	}

	private static long lastZReportInArchive(FiscalPrinterPlugin plugin) throws FiscalPrinterException {
		for (long fd = plugin.getLastFiscalDocumentNumber(); fd > 0; fd--) {
			if (plugin.getFnDocumentByFd(fd).getType() == FnDocumentType.CLOSE_SHIFT) {
				return fd;
			}
		}
		throw new FiscalPrinterException("В ФН нет отчета о закрытии смены");
	}

	@Override
	public void printControlTape(Long documentNumber) throws FiscalPrinterException {
		throw unsupported("Контрольная лента");
	}

	@Override
	public boolean isControlTapeEmpty() {
		return false;
	}

	@Override
	public boolean isControlTapeFull() {
		return false;
	}

	@Override
	public List<FontLine> getDocumentInfoForPrintFromControlTape(long kpk) throws FiscalPrinterException {
		throw unsupported("Контрольная лента");
	}

	@Override
	public void printReportFiscalMemoryByDate(Date fromDate, Date toDate, String kioskID, boolean shortReport) throws FiscalPrinterException {
		throw unsupported("Отчёт фискальной памяти");
	}

	@Override
	public void printReportFiscalMemoryByShiftID(long shiftIDfrom, long shiftIDto, String kioskID, boolean shortReport) throws FiscalPrinterException {
		throw unsupported("Отчёт фискальной памяти");
	}

	@Override
	public void printReportEklzByDate(Date fromDate, Date toDate, boolean shortReport) throws FiscalPrinterException {
		throw unsupported("Отчёт ЭКЛЗ");
	}

	@Override
	public void printReportEklzByShiftID(long shiftIDfrom, long shiftIDto, boolean shortReport) throws FiscalPrinterException {
		throw unsupported("Отчёт ЭКЛЗ");
	}

	@Override
	public void printReportEklzByActivaited() throws FiscalPrinterException {
		throw unsupported("Отчёт ЭКЛЗ");
	}

	@Override
	public void printControlLent(long docNum) throws FiscalPrinterException {
		throw unsupported("Контрольная лента");
	}

	@Override
	public void printDocumentByKpk(long kpk) throws FiscalPrinterException {
		throw unsupported("Печать документа по КПК");
	}

	@Override
	public void printReportByDepartments(DepartmentReport report, String kioskId) throws FiscalPrinterException {
		throw unsupported("Отчёт по отделам");
	}

	@Override
	public void printPlastekDocument(PlastekDocument doc) throws FiscalPrinterException {
		throw unsupported("Документ Plastek");
	}

	@Override
	public void printProductReport(long shiftNumber, List<ProductReportRow> rows) throws FiscalPrinterException {
		throw unsupported("Отчёт по товарам");
	}

	@Override
	public void printCashierReport(long shiftNumber, List<PayTypeReportRow> payRows, List<CashInOutReportRow> cashRows) throws FiscalPrinterException {
		throw unsupported("Отчёт кассира");
	}

	@Override
	public void printPresentCardInfo(PresentCardInfoReport rows) throws FiscalPrinterException {
		throw unsupported("Информация о подарочной карте");
	}

	@Override
	public void printPresentCardReplace(PresentCardReplaceReport rows) throws FiscalPrinterException {
		throw unsupported("Замена подарочной карты");
	}

	/** Документ из архива ФН текстом: номер ФД, тип документа и его реквизиты (вложенные - с отступом). */
	@Override
	public String getArchiveDocument(long docNumber) throws FiscalPrinterException {
		FnDocument document = connected().getFnDocumentByFd(docNumber);
		StringBuilder text = new StringBuilder("ФД № ").append(docNumber);
		if (document.getType() != null) {
			text.append(": ").append(document.getType());
		}
		appendTags(text, document.getData(), "\n");
		return text.toString();
	}

	@SuppressWarnings("unchecked")
	private static void appendTags(StringBuilder text, NotUniqueKeyMap<FNTag, Object> tags, String indent) {
		if (tags == null) {
			return;
		}
		for (FNTag tag : tags.keySet()) {
			for (Object value : tags.get(tag)) {
				text.append(indent).append(tag.getDescription()).append(" (").append(tag.getTag()).append(')');
				if (value instanceof NotUniqueKeyMap) {
					appendTags(text, (NotUniqueKeyMap<FNTag, Object>) value, indent + "  ");
				} else {
					text.append(": ").append(value);
				}
			}
		}
	}

	@Override
	public FnDocument getFnDocumentByFd(Long fdNumber) throws FiscalPrinterException {
		return connected().getFnDocumentByFd(fdNumber);
	}

	// ---------------------------------------------------------------- строка, шрифт, ящик, звук

	@Override
	public int getMaxCharRow() throws FiscalPrinterException {
		return connected().getMaxCharRow();
	}

	/** @return ширина строки для шрифта; 0, если ККТ не подключена */
	@Override
	public int getMaxCharRow(Font font) {
		return isConnected() ? provider.getMaxCharRow(font) : 0;
	}

	@Override
	public Font getSlipFont() {
		return Font.DEFAULT;
	}

	@Override
	public void openMoneyDrawer() throws FiscalPrinterException {
		connected().openMoneyDrawer();
	}

	@Override
	public Boolean isMoneyDrawerOpen() throws FiscalPrinterException {
		return connected().isMoneyDrawerOpen();
	}

	/** Плагины ФР не подают звуковых сигналов. */
	@Override
	public void beepError() {
	}

	@Override
	public void beepCriticalError() {
	}

	@Override
	public void beepConfirm() {
	}

	@Override
	public boolean isPrinterFC4006Connected() {
		return false;
	}

	// ---------------------------------------------------------------- настройки ККТ

	/** Типы оплат кассы плагины ФР не хранят: сверять не с чем. */
	@Override
	public void compareCashSettings(List<PaymentType> presentCashSettings) throws FiscalPrinterException {
		throw unsupported("Сверка типов оплат");
	}

	/** Реквизиты документов хранятся в настройках кассы, а не в ККТ. */
	@Override
	public List<String> getRequisites() {
		return Collections.emptyList();
	}

	@Override
	public String Amount2Words(long amount) {
		throw new UnsupportedOperationException("Сумма прописью не поддерживается");
	}

	/** Индекс магазина, номер кассы и реквизиты магазина из настроек кассы. */
	@Override
	public Properties getProperties() {
		CashSettings settings = SettingsManager.getSettings(CashSettings.class);
		Properties properties = new Properties();
		properties.setShopIndex(settings.getShopIndex());
		properties.setCashNumber(settings.getCashNumber());
		properties.setShopName(settings.getShopName());
		properties.setShopOrganization(settings.getShopOrganization());
		properties.setShopAddress(settings.getShopAddress());
		properties.setShopINN(settings.getShopINN());
		return properties;
	}

	/** Номер кассы из настроек передаётся в ККТ. */
	@Override
	public void configCashNumber() {
		try {
			connected().setCashNumber(SettingsManager.getSettings(CashSettings.class).getCashNumber());
		} catch (FiscalPrinterException e) {
			LOG.warn("Can't set cash number: {}", e.getMessage());
		}
	}

	/** Организация и адрес магазина из настроек передаются в ККТ. */
	@Override
	public void updateRequisites() throws FiscalPrinterException {
		CashSettings settings = SettingsManager.getSettings(CashSettings.class);
		FiscalPrinterPlugin plugin = connected();
		plugin.setShopOrganization(settings.getShopOrganization());
		plugin.setShopAddress(settings.getShopAddress());
	}

	@Override
	public LicenseState getLicenseState(int licenseCode) {
		FiscalPrinterPlugin plugin = provider;
		return plugin == null ? new LicenseState(licenseCode) : plugin.getLicenseState(licenseCode);
	}

	@Override
	public boolean isOptionInfoActivated(LicenseOptionInfo optionInfo) {
		return isConnected() && provider.isLicenseOptionActivated(optionInfo);
	}

	@Override
	public void keyActivation(String key) throws FiscalPrinterException {
		connected().keyActivation(key);
	}

	@Override
	public void validateRegistration(RegistrationData data) throws FiscalPrinterException {
		connected();
	}

	@Override
	public void validateRegistrationSettings() throws FiscalPrinterException {
		connected();
	}

	@Override
	public FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException {
		return connected().fnRegistration(data);
	}

	@Override
	public FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException {
		return connected().closeFN(cashier, silentMode, showStatus);
	}

	@Override
	public void clearFN() throws FiscalPrinterException {
		throw unsupported("Очистка ФН");
	}

	@Override
	public void technologicalReset() throws FiscalPrinterException {
		throw unsupported("Технологическое обнуление");
	}

	/** Адрес сайта ФНС из регистрации ККТ; null, если плагин его не сообщает. */
	@Override
	public String getFnsUrl() {
		FiscalPrinterInfo info = getInfo();
		return info == null ? null : info.getFnsUrl();
	}

	@Override
	public boolean hasEthernet() {
		FiscalPrinterInfo info = getInfo();
		return info != null && info.isConnectByNetwork();
	}

	@Override
	public long getLastRegistrationFD() throws FiscalPrinterException {
		return connected().getLastRegistrationFD();
	}

	@Override
	public boolean lastDocumentHasOfdConfirmation() throws FiscalPrinterException {
		return connected().lastDocumentHasOfdConfirmation();
	}

	@Override
	public long getUnsentOfdDocumentsCount() throws FiscalPrinterException {
		return connected().getUnsentOfdDocumentsCount();
	}

	/** @return дата первого документа, не переданного в ОФД; null, если переданы все */
	@Override
	public LocalDate getFirstUnsentDocumentDate() throws FiscalPrinterException {
		LocalDateTime first = connected().getFirstUnsentDocumentDateTime();
		return first == null ? null : first.toLocalDate();
	}

	@Override
	public void resetOFDDestination() throws FiscalPrinterException {
		throw unsupported("Сброс адреса ОФД");
	}

	/** Память ФН заполнена более чем на 90% (по состоянию обмена с ОИСМ; ККТ без него - нет). */
	@Override
	public boolean isFnAlmostFull() throws FiscalPrinterException {
		FiscalPrinterPlugin plugin = connected();
		OISMMemoryStatus status;
		try {
			status = plugin.getOISMStatus().getMemoryStatus();
		} catch (FiscalPrinterException e) {
			LOG.debug("FN memory status: {}", e.getMessage());
			return false;
		}
		return status != null && status.compareTo(OISMMemoryStatus.MORE_THEN_90) >= 0;
	}

	// ---------------------------------------------------------------- ОИСМ, маркировка, ЦРПТ

	@Override
	public String getOismHost() {
		return provider == null ? null : provider.getOismHost();
	}

	@Override
	public void setOismHost(String hostAddress) {
		if (provider != null) {
			provider.setOismHost(hostAddress);
		}
	}

	@Override
	public Integer getOismPort() {
		return provider == null ? null : provider.getOismPort();
	}

	@Override
	public void setOismPort(int port) {
		if (provider != null) {
			provider.setOismPort(port);
		}
	}

	@Override
	public String getOkpHost() {
		return provider == null ? null : provider.getOkpHost();
	}

	@Override
	public void setOkpHost(String hostAddress) {
		if (provider != null) {
			provider.setOkpHost(hostAddress);
		}
	}

	@Override
	public Integer getOkpPort() {
		return provider == null ? null : provider.getOkpPort();
	}

	@Override
	public void setOkpPort(int port) {
		if (provider != null) {
			provider.setOkpPort(port);
		}
	}

	@Override
	public OISMStatus getOISMStatus() throws FiscalPrinterException {
		return connected().getOISMStatus();
	}

	@Override
	public NotificationsStatus getNotificationsStatus() throws FiscalPrinterException {
		throw unsupported("Состояние уведомлений");
	}

	@Override
	public boolean isESMCompatible() {
		return isConnected() && provider.isESMCompatible();
	}

	@Override
	public String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag) throws FiscalPrinterException {
		return connected().validateMarkCode(markCode, tag_2003, quantity, partialContent, validateInOISMMode, measureTag);
	}

	@Override
	public int acceptMarkCode() throws FiscalPrinterException {
		return connected().acceptMarkCode();
	}

	@Override
	public void clearMarkCodes() throws FiscalPrinterException {
		connected().clearMarkCodes();
	}

	@Override
	public Path exportCRPT(long start, long finish, Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException {
		return connected().exportCRPT(start, finish, listener, progress);
	}

	@Override
	public Map<Long, byte[]> exportCRPT2(Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException {
		throw unsupported("Выгрузка для ЦРПТ");
	}

	@Override
	public Path saveCrpt2ToFile(Map<Long, byte[]> data, Consumer<String> listener) throws FiscalPrinterException {
		throw unsupported("Выгрузка для ЦРПТ");
	}

	// ---------------------------------------------------------------- графика и вид чека

	@Override
	public boolean allowPrintGraphics() {
		return isConnected() && provider.allowPrintGraphics();
	}

	@Override
	public boolean allowLogo() {
		return isConnected() && provider.allowLogo();
	}

	@Override
	public int getLogoWidth() {
		return isConnected() ? provider.getLogoWidth() : 0;
	}

	@Override
	public int getLogoHeight() {
		return isConnected() ? provider.getLogoHeight() : 0;
	}

	@Override
	public BufferedImage putLogo(byte[] imageBytes) throws FiscalPrinterException {
		return connected().putLogo(imageBytes);
	}

	@Override
	public void removeLogo() throws FiscalPrinterException {
		connected().removeLogo();
	}

	/** Вид чека хранится в настройках плагина выбранного ФР (ключ checkDesign). */
	@Override
	public CheckDesign getCheckDesign() {
		String providerName = pluginsLoader.getCurrentProvider();
		String value = providerName == null ? null : StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, providerName, CHECK_DESIGN);
		return StringUtils.isEmpty(value) ? CheckDesign.STANDARD : CheckDesign.valueOf(value);
	}

	@Override
	public void setCheckDesign(CheckDesign checkDesign) {
		StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, pluginsLoader.getCurrentProvider(), CHECK_DESIGN, checkDesign.name());
	}

	@Override
	public boolean isUseNarrowPaper() {
		String providerName = pluginsLoader.getCurrentProvider();
		return providerName != null && Boolean.parseBoolean(StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, providerName, USE_NARROW_PAPER));
	}

	@Override
	public void setUseNarrowPaper(boolean useNarrowPaper) {
		StartModuleConfig.setPluginKeyValue(Constants.FISCAL_PRINTER, pluginsLoader.getCurrentProvider(), USE_NARROW_PAPER, String.valueOf(useNarrowPaper));
	}

	@Override
	public boolean canUseExtraCompactCheckDesignWithNarrowPaper() {
		return false;
	}

	// ---------------------------------------------------------------- Wi-Fi, батарея, прошивка

	@Override
	public WiFiStatus getWiFiStatus() throws FiscalPrinterException {
		return connected().getWiFiStatus();
	}

	@Override
	public boolean setWiFiSettings(String networkName, String password) throws FiscalPrinterException {
		return connected().setWiFiSettings(networkName, password);
	}

	@Override
	public boolean canUpdateWiFiModule() {
		return false;
	}

	@Override
	public Integer getBatteryVoltage() throws FiscalPrinterException {
		return isConnected() ? provider.getBatteryVoltage() : null;
	}

	@Override
	public Integer getMinimumBatteryVoltage() {
		return null;
	}

	@Override
	public void prepareForFirmwareUpdate() throws FiscalPrinterException {
		throw unsupported("Обновление прошивки");
	}

	@Override
	public void switchToFirmwareState() throws FiscalPrinterException {
		throw unsupported("Обновление прошивки");
	}

	@Override
	public void updateFirmware(FirmwareUpdateType updateType, String url, String md5) throws FiscalPrinterException {
		throw unsupported("Обновление прошивки");
	}

	/**
	 * Сведения о ККТ, которая не подключена: ни модели, ни ФН, ни регистрации, ни режимов; лицензии
	 * не активны. Их отдаёт getInfo(), пока плагин не выбран или ККТ не ответила.
	 */
	static final class NotConnectedInfo implements FiscalPrinterInfo {

		static final NotConnectedInfo INSTANCE = new NotConnectedInfo();

		/** Период опроса состояния, мс: с ним FiscalPrinterIsAvailableState ждёт ответа getPrinterStatus(). */
		private static final long STATUS_TIMEOUT = 1000;

		private final FiscalPrinterFirmware firmware = new FiscalPrinterFirmware(0);

		@Override
		public void updateInfo() {
		}

		@Override
		public VikiFiscalModel getFiscalModel() {
			return VikiFiscalModel.UNKNOWN;
		}

		@Override
		public String getReadableFiscalModelName() {
			return null;
		}

		@Override
		public FiscalPrinterFirmware getFirmware() {
			return firmware;
		}

		@Override
		public String getDriverVersion() {
			return null;
		}

		@Override
		public String getPrinterSerialNumber() {
			return null;
		}

		@Override
		public String getPrinterFirmwareVersion() {
			return null;
		}

		@Override
		public String getFactoryNumber() {
			return null;
		}

		@Override
		public boolean isEmulator() {
			return false;
		}

		@Override
		public boolean isFiscalMode() {
			return false;
		}

		@Override
		public boolean useFN() {
			return false;
		}

		@Override
		public String getFnNumber() {
			return null;
		}

		@Override
		public boolean isTestFN() {
			return false;
		}

		@Override
		public boolean isFNRegistered() {
			return false;
		}

		@Override
		public boolean isFNClosed() {
			return false;
		}

		@Override
		public String getINN() {
			return null;
		}

		@Override
		public String getRegNum() {
			return null;
		}

		@Override
		public LocalDateTime getRegistrationDateTime() {
			return null;
		}

		@Override
		public LocalDate getExpirationDate() {
			return null;
		}

		@Override
		public String getOfdFullAddress() {
			return null;
		}

		@Override
		public FFDVersion getFfdVersion() {
			return FFDVersion.NON_FFD;
		}

		@Override
		public FFDVersion getMaxFfdFnVersion() {
			return FFDVersion.NON_FFD;
		}

		@Override
		public Set<TaxMode> getTaxModes() {
			return Collections.emptySet();
		}

		@Override
		public Set<WorkMode> getWorkModes() {
			return Collections.emptySet();
		}

		@Override
		public int getAddWorkMode() {
			return 0;
		}

		@Override
		public boolean isCorrectionWithPositionsSupported() {
			return false;
		}

		/** Налог отклоняет ККТ, а её нет. */
		@Override
		public boolean isTaxCompatible(Tax tax) {
			return true;
		}

		@Override
		public boolean isAuthorized() {
			return false;
		}

		@Override
		public long getStatusTimeout() {
			return STATUS_TIMEOUT;
		}

		@Override
		public Map<Integer, LicenseInfo> getLicenses() {
			// every licence the key may hold, none activated: the licence page lists them all
			return CynelinKeyData.DEFAULT_LICENSES;
		}

		@Override
		public LicenseState getLicenseState(int licenseCode) {
			return new LicenseState(licenseCode);
		}

		@Override
		public boolean isLicenseOptionActivated(LicenseOptionInfo licenseOption) {
			return false;
		}

		@Override
		public void keyActivation(String key) throws FiscalPrinterException {
			throw new FiscalPrinterException("Нет связи с фискальным регистратором");
		}
	}
}
