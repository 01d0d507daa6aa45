/*
 * Declares the synchronous interface the POS uses to drive a fiscal printer. It covers reading the
 * printer's clock, mode, counters and status; opening shifts; printing checks, money documents, X
 * and Z reports and service documents; and managing the FN, OFD exchange, marking codes, network
 * settings, logo and firmware. Device queries and print calls report failure by throwing
 * FiscalPrinterException, while several flag and setting accessors declare no exception. Many
 * print calls take a kiosk id and return a String. The hardware-level FiscalPrinterPlugin
 * underneath is reached through getProvider.
 */
package ru.vallera.pos.fiscalprinter;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.bank.datastruct.DailyLogData;
import ru.vallera.pos.cards.plastek.PlastekDocument;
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
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.presentcard.PresentCardInfoReport;
import ru.vallera.pos.fiscalprinter.datastruct.presentcard.PresentCardReplaceReport;
import ru.vallera.pos.fiscalprinter.datastruct.state.FatalStatus;
import ru.vallera.pos.fiscalprinter.datastruct.state.PrinterState;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.property.Properties;

/**
 * Extends HardwareModule, so an implementation can also be handled as a generic hardware module;
 * FiscalPrinterAsync offers callback versions of part of these calls.
 */
public interface FiscalPrinter extends HardwareModule {

	/**
	 * The setter takes a LocalDateTime while getDate returns java.util.Date, so a read-back
	 * compared with the value set needs a conversion through a time zone.
	 */
	public void setDate(LocalDateTime date) throws FiscalPrinterException;
	
	public Date getDate() throws FiscalPrinterException;
		
	public Boolean isFiscalMode() throws FiscalPrinterException;
		
	public Boolean isShiftOpen() throws FiscalPrinterException;
		
	public Long getShiftNumber() throws FiscalPrinterException;
		
	public String getRegNum() throws FiscalPrinterException;
		
	public String getEklzNum() throws FiscalPrinterException;

	public String getFactoryNum() throws FiscalPrinterException;

	public String getHardwareName() throws FiscalPrinterException;
	
	public Long getLastDocNum() throws FiscalPrinterException;
		
	public Long getLastKpk() throws FiscalPrinterException;
		
	/**
	 * The no-argument form gives the current counters; the overload takes a number, which the
	 * plugin's counterpart calls shiftNumber.
	 */
	public ShiftCounters getShiftCounters() throws FiscalPrinterException;
	
	public ShiftCounters getShiftCounters(long num) throws FiscalPrinterException;
		
	/**
	 * Declares no FiscalPrinterException, unlike the neighbouring getters.
	 */
	public LocalDateTime getLastFiscalOperationDate();
	
	public String getVerBios() throws FiscalPrinterException;
	
	public FatalStatus getFatalStatus() throws FiscalPrinterException;
		
	public PrinterState getPrinterState() throws FiscalPrinterException;
		
	/**
	 * Returns a Long, while the plugin's openShift is void and takes a printDocument flag instead.
	 */
	public Long openShift(Cashier cashier) throws FiscalPrinterException;
		
	public String annulDocument() throws FiscalPrinterException;
		
	/**
	 * The receiveCashCommand and kioskId arguments exist only at this level; the plugin's
	 * printCheck takes the Check alone.
	 */
	public String printCheck(Check check, Long receiveCashCommand, String kioskId) throws FiscalPrinterException;
	
	public String printCheckCopy(Check check, String kioskID) throws FiscalPrinterException;	
	
	public String printFullCheckCopy(FullCheckCopy doc, String kioskID) throws FiscalPrinterException;
		
	public String printDeferCheck(Check check, String kioskID) throws FiscalPrinterException;
	
	/**
	 * The plugin's counterpart takes the Money plus a Long it names lastKpk rather than a kiosk
	 * id.
	 */
	public String printMoneyDocument(Money money, Long receiveCashCommand, String kioskId) throws FiscalPrinterException;	

	public String printMoneyDocumentCopy(Money money, String kioskId) throws FiscalPrinterException;	
	
	public String printBarcodeList(List<BarCode> documents, final String kioskId) throws FiscalPrinterException;
    
	/**
	 * The overload further down takes no kiosk id and returns nothing; this one returns a String.
	 */
	public String printServiceDocument(ServiceDocument document, final String kioskId) throws FiscalPrinterException;
	
	public String printDiscountsReport(DiscountsReport doc, final String kioskId) throws FiscalPrinterException;	
	
	public String printBonusSberbankDocument(BonusSberbankDocument doc, final String kioskId) throws FiscalPrinterException;	
	
	public String printBankDailyLogDocument(DailyLogData dailyLogData) throws FiscalPrinterException;
	
	/**
	 * X and Z reports share the Report type; the report's own isZReport flag and the method chosen
	 * must agree.
	 */
	public String printXReport(Report report, String kioskID) throws FiscalPrinterException;

	public String printXReportCopy(Report report, String kioskID) throws FiscalPrinterException;	
	
	/**
	 * Only the Z report takes a receiveCashCommand; the X report and both copy calls do not.
	 */
	public String printZReport(Report report, Long receiveCashCommand, String kioskID) throws FiscalPrinterException;
	
	public String printZReportCopy(Report report, String kioskID) throws FiscalPrinterException;
		
	public void printControlTape(Long documentNumber) throws FiscalPrinterException;
	
	public boolean isControlTapeEmpty();
	
	public boolean isControlTapeFull();
		
	/**
	 * Returns the same FontLine list type that the plugin's print method accepts.
	 */
	public List<FontLine> getDocumentInfoForPrintFromControlTape(long kpk) throws FiscalPrinterException;
		
	public void openMoneyDrawer() throws FiscalPrinterException;
	
	public Boolean isMoneyDrawerOpen() throws FiscalPrinterException;
	
	/**
	 * The fiscal memory reports take a kiosk id, the Eklz reports below do not; shortReport
	 * chooses the short form.
	 */
	public void printReportFiscalMemoryByDate(Date fromDate, Date toDate, String kioskID, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportFiscalMemoryByShiftID(long shiftIDfrom, long shiftIDto, String kioskID, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByDate(Date fromDate, Date toDate, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByShiftID(long shiftIDfrom, long shiftIDto, boolean shortReport) throws FiscalPrinterException;
	
	public void printReportEklzByActivaited() throws FiscalPrinterException;	
	
	public void printControlLent(long docNum) throws FiscalPrinterException;
	
	public void printDocumentByKpk(long kpk) throws FiscalPrinterException; 
	
	public Boolean isTaxInspectorMode() throws FiscalPrinterException;
	
	/**
	 * Returns void, unlike the other kiosk-id print calls, so the caller gets no String back.
	 */
	public void printReportByDepartments(DepartmentReport report, String kioskId) throws FiscalPrinterException;
	
    /**
     * Количество символов в одной строке фискального документа
     * @return количество символов
     */
    public int getMaxCharRow() throws FiscalPrinterException;
	
	/**
	 * @param simpleMode - set chech works like simle mode
	 */
	public void setSimpleMode(boolean simpleMode);
	
	/**
	 * @return is check works like simle mode
	 */
	public boolean isSimpleMode();
	
	/**
	 * Yields the ShiftStatusData that the async GetFiscalStatus callback also delivers.
	 */
	public ShiftStatusData getStatusData() throws FiscalPrinterException;
	
	public Long getCurrentCash();
	
	public Long getShiftNumber(boolean next) throws FiscalPrinterException;
	
	/**
	 * Paired with setErrorState, so the reported state can be overwritten from outside the printer
	 * code.
	 */
	public String getErrorState();
	
	/**
	 * getStatus may throw; getPrinterStatus returns the same StatusFP type without declaring an
	 * exception.
	 */
	public StatusFP getStatus() throws FiscalPrinterException;
	
	/**
	 * This PaymentType is ru.vallera.pos.payments.PaymentType. It is a different class from the
	 * datastruct.documents PaymentType that FiscalPrinterPlugin.setPayments takes.
	 */
	public void compareCashSettings(List<PaymentType> presentCashSettings) throws FiscalPrinterException;
	
	public boolean isPrinterFC4006Connected();
	
	public List<String> getRequisites();
	
	public String Amount2Words (long amount);
	
	/**
	 * Returns ru.vallera.pos.property.Properties, not java.util.Properties.
	 */
	public Properties getProperties();
	
	/**
	 * The overload without shifts and the one taking a start and end ShiftEntity both return sale
	 * and return running totals.
	 */
	public IncrescentTotal getIncrescentTotal() throws FiscalPrinterException;
	
	public IncrescentTotal getIncrescentTotal(ShiftEntity startShift, ShiftEntity endShift) throws FiscalPrinterException;

	public void printPlastekDocument(PlastekDocument doc) throws FiscalPrinterException;
	
	/**
	 * The beep calls declare no exception, so a signalling failure is not reported to the caller.
	 */
	public void beepError();
	
	public void beepCriticalError();
	
	public void beepConfirm();
	
	/**
	 * Печать отчета оп реализации товаров от чужих устройств
	 * @param shiftNumber
	 * @param rows
	 * @throws FiscalPrinterException
	 */
	public void printProductReport(long shiftNumber, List<ProductReportRow> rows) throws FiscalPrinterException;
    
	/**
	 * Печать отчета по типам оплат и внесению-выемки от чужих устройств
	 * @param shiftNumber
	 * @param payRows
	 * @param cashRows
	 * @throws FiscalPrinterException
	 */
	public void printCashierReport(long shiftNumber, List<PayTypeReportRow> payRows, List<CashInOutReportRow> cashRows) throws FiscalPrinterException;

	/**
	 * Запрос информации о презентной карте
	 * @param rows
	 * @throws FiscalPrinterException
	 */
	public void printPresentCardInfo(PresentCardInfoReport rows) throws FiscalPrinterException;
	
	/**
	 * Запрос информации о замене средства оплаты на средство оплаты
	 * @param rows
	 * @throws FiscalPrinterException
	 */
	public void printPresentCardReplace(PresentCardReplaceReport rows) throws FiscalPrinterException;	
	
	/**
	 * Возвращает дату последней фискализации
	 * @return Дата провеения последних реквизитов
	 * @throws FiscalPrinterException
	 */
	public Date getLastFiscalizationDate() throws FiscalPrinterException;

	/** Общий журнал модуля ФР; им пишут и плагины. */
	Logger log = LoggerFactory.getLogger(FiscalPrinter.class);

	/**
	 * Имя файла выгрузки для ЦРПТ: Arc_<номер ФН>_<первый ФД>_<последний ФД>.crpt
	 * (так его называет FiscalPrinterPlugin.exportCRPT).
	 */
	Pattern CRPT_FILES_PATTERN = Pattern.compile("Arc_(?<fn>\\w+)_(?<first>\\d+)_(?<last>\\d+)\\.crpt");

	/** Подключённый плагин ФР. */
	FiscalPrinterPlugin getProvider();

	FiscalPrinterInfo getInfo();

	/** Есть связь с ФР. */
	boolean isConnected();

	/** ФР не занят запуском; вызывающие ждут этого (ThreadUtils.waitWhile), прежде чем спрашивать ФР. */
	boolean isAvailable();

	/** Ошибка, с которой завершился запуск ФР, или null. */
	Exception getExceptionOnStart();

	void setErrorState(String errorState);

	/**
	 * A non-throwing alternative to getStatus.
	 */
	StatusFP getPrinterStatus();

	void setFiscalPrinterListener(FiscalPrinterListener listener);

	boolean isFiscalPrinterDateAllowToWork();

	void setViewCash(boolean viewCash);

	/**
	 * The plugin's default answer is true.
	 */
	boolean isShowTotals();

	boolean isFoodService();

	boolean isShiftOver() throws FiscalPrinterException;

	/**
	 * Takes a Font (Font.DEFAULT is NORMAL) and, unlike the no-argument form, declares no
	 * exception.
	 */
	int getMaxCharRow(Font font);

	/** Шрифт, которым печатаются банковские слипы. */
	Font getSlipFont();

	/**
	 * The kiosk-less counterpart of printServiceDocument; it returns nothing.
	 */
	void printServiceDocument(ServiceDocument document) throws FiscalPrinterException;

	void printBankReportDocument(BankReportDocument document) throws FiscalPrinterException;

	void printLastZReport() throws FiscalPrinterException;

	/**
	 * Takes a boxed Long, while the plugin's printFNDocument takes a primitive long, so a null
	 * here cannot be passed through unchanged.
	 */
	void printFNDocument(Long docNumber) throws FiscalPrinterException;

	String getArchiveDocument(long docNumber) throws FiscalPrinterException;

	FnDocument getFnDocumentByFd(Long fdNumber) throws FiscalPrinterException;

	/**
	 * The plugin defaults pair false here with printFNDocument and getFnDocumentByFd throwing
	 * FiscalPrinterException, so checking this first avoids that exception.
	 */
	boolean allowRequestFnDocument();

	long getLastFiscalDocumentNumber() throws FiscalPrinterException;

	long getLastRegistrationFD() throws FiscalPrinterException;

	/**
	 * The plugin's default implementation throws instead of answering.
	 */
	boolean lastDocumentHasOfdConfirmation() throws FiscalPrinterException;

	long getUnsentOfdDocumentsCount() throws FiscalPrinterException;

	/**
	 * Returns only a date, whereas the plugin's getFirstUnsentDocumentDateTime returns a
	 * LocalDateTime and null when every document has been sent.
	 */
	LocalDate getFirstUnsentDocumentDate() throws FiscalPrinterException;

	void resetOFDDestination() throws FiscalPrinterException;

	boolean isFnAlmostFull() throws FiscalPrinterException;

	/**
	 * The plugin's default builds the lite counters from the full shift counters, the unsent OFD
	 * count and the open-shift flag.
	 */
	LiteShiftCounters getLiteShiftCounters() throws FiscalPrinterException;

	LicenseState getLicenseState(int licenseCode);

	/**
	 * The plugin declares the matching check under the name isLicenseOptionActivated.
	 */
	boolean isOptionInfoActivated(LicenseOptionInfo optionInfo);

	void keyActivation(String key) throws FiscalPrinterException;

	/**
	 * Returns nothing, so a problem with the data is signalled only by the exception;
	 * fnRegistration takes the same RegistrationData.
	 */
	void validateRegistration(RegistrationData data) throws FiscalPrinterException;

	void validateRegistrationSettings() throws FiscalPrinterException;

	FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException;

	/**
	 * showStatus receives status text while the FN is being closed; silentMode is passed as given.
	 */
	FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException;

	void clearFN() throws FiscalPrinterException;

	void technologicalReset() throws FiscalPrinterException;

	void configCashNumber() throws FiscalPrinterException;

	void updateRequisites() throws FiscalPrinterException;

	String getFnsUrl();

	boolean hasEthernet();

	/**
	 * OISM and OKP ports are read as boxed Integer and set as int, so null on read means no value;
	 * the plugin defaults return null and their setters do nothing.
	 */
	String getOismHost();

	void setOismHost(String hostAddress);

	Integer getOismPort();

	void setOismPort(int port);

	String getOkpHost();

	void setOkpHost(String hostAddress);

	Integer getOkpPort();

	void setOkpPort(int port);

	OISMStatus getOISMStatus() throws FiscalPrinterException;

	NotificationsStatus getNotificationsStatus() throws FiscalPrinterException;

	boolean isESMCompatible();

	/**
	 * Declares FiscalPrinterException, which the plugin's validateMarkCode, acceptMarkCode and
	 * clearMarkCodes do not.
	 */
	String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag) throws FiscalPrinterException;

	int acceptMarkCode() throws FiscalPrinterException;

	void clearMarkCodes() throws FiscalPrinterException;

	/**
	 * The plugin's default throws; listener receives text messages and progress receives Double
	 * values.
	 */
	Path exportCRPT(long start, long finish, Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException;

	/**
	 * Produces a map from Long keys to raw bytes with no range arguments; saveCrpt2ToFile takes
	 * that map and writes it to a Path.
	 */
	Map<Long, byte[]> exportCRPT2(Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException;

	Path saveCrpt2ToFile(Map<Long, byte[]> data, Consumer<String> listener) throws FiscalPrinterException;

	boolean allowPrintGraphics();

	boolean allowLogo();

	/**
	 * The plugin defaults give 0 for both logo dimensions and false for allowLogo.
	 */
	int getLogoWidth();

	int getLogoHeight();

	/**
	 * Returns the image as the printer will print it; the plugin default throws.
	 */
	BufferedImage putLogo(byte[] imageBytes) throws FiscalPrinterException;

	void removeLogo() throws FiscalPrinterException;

	CheckDesign getCheckDesign();

	void setCheckDesign(CheckDesign checkDesign);

	boolean isUseNarrowPaper();

	void setUseNarrowPaper(boolean useNarrowPaper);

	boolean canUseExtraCompactCheckDesignWithNarrowPaper();

	WiFiStatus getWiFiStatus() throws FiscalPrinterException;

	boolean setWiFiSettings(String networkName, String password) throws FiscalPrinterException;

	boolean canUpdateWiFiModule();

	/** Напряжение батареи часов ФР и его допустимый минимум; null, если ФР их не сообщает. */
	Integer getBatteryVoltage() throws FiscalPrinterException;

	Integer getMinimumBatteryVoltage();

	void prepareForFirmwareUpdate() throws FiscalPrinterException;

	void switchToFirmwareState() throws FiscalPrinterException;

	void updateFirmware(FirmwareUpdateType updateType, String url, String md5) throws FiscalPrinterException;

	/**
	 * Declares no exception, unlike the plugin's stop.
	 */
	void forceStop();

}
