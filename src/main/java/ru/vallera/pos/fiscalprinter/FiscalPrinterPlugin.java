package ru.vallera.pos.fiscalprinter;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.util.List;
import java.util.function.Consumer;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LiteShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.start.VikiFiscalModel;

/**
 * Ìîäèôèöèðîâàííûé èíòåðôåéñ äëÿ ðåàëèçàöèè ëîãèêè, ïðèâÿçàííîé ê àïïàðàòíîé ÷àñòè.
 */
public interface FiscalPrinterPlugin extends HardwareModule {
	
	/**
	 * Ïåðåäà÷à íîìåðà êàññû
	 * @param cashNUmber
	 * @throws FiscalPrinterException
	 */
	void setCashNumber(long cashNUmber) throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå íîìåðà êàññû
	 * @return
	 * @throws FiscalPrinterException
	 */
	long getCashNumber() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà ñèìâîëîâ â ñòðîêå 
	 * @return
	 * @throws FiscalPrinterException
	 */
	int getMaxCharRow() throws FiscalPrinterException;
	
	/**
	 * Óäàëåíèå ëîãîòèïà.
	 * 
	 * @throws FiscalPrinterException
	 */
	public default void removeLogo() throws FiscalPrinterException {
		throw new FiscalPrinterException("Логотип не поддерживается");
	}
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà âíåñåíèé 
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getCountCashIn() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà èçúÿòèé
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getCountCashOut() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà àííóëèðîâàííûõ äîêóìåíòîâ
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getCountAnnul() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà äîáàâî÷íûõ ñðåäñòâ
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getSPND() throws FiscalPrinterException;
	
	/**
	 * Ïîëó÷åíèå êîëè÷åñòâà íàëè÷íûõ ñðåäñòâ â êàññå
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getCashAmount() throws FiscalPrinterException;

	/**
	 * Âûãðóæàåò ñêðèïò íåãàòèâíîé ñêèäêè
	 */
	public void postProcessNegativeScript() throws FiscalPrinterException;

	public void setDate(LocalDateTime date) throws FiscalPrinterException;
	
	public LocalDateTime getDate() throws FiscalPrinterException;
		
	public boolean isShiftOpen() throws FiscalPrinterException;
		
	public long getShiftNumber() throws FiscalPrinterException;
		
	public long getLastDocNum() throws FiscalPrinterException;
	
	/**
	 * Ðàáîòàåò àíàëîãè÷íî getLastDocNum(), íî õðàíèò çíà÷åíèå ïî ïîñëåäíåìó äîáàâëåíèþ â åæåäíåâíèê ÔÐ 
	 * @return
	 * @throws FiscalPrinterException
	 */
	public long getLastDocNumAfterCheckFiscalization() throws FiscalPrinterException;
		
	public ShiftCounters getShiftCounters() throws FiscalPrinterException;
		
	public ShiftCounters getShiftCounters(long shiftNumber) throws FiscalPrinterException;

	public LocalDateTime getLastFiscalOperationDate();

	public void openShift(Cashier cashier, boolean printDocument) throws FiscalPrinterException;
		
	public void printCheck(Check check) throws FiscalPrinterException;	
	
	public void printMoneyDocument(Money money, Long lastKpk) throws FiscalPrinterException;
    
	/**
	 * Takes a SimpleServiceDocument, whereas FiscalPrinter.printServiceDocument takes a
	 * ServiceDocument.
	 */
	public void printServiceDocument(SimpleServiceDocument document) throws FiscalPrinterException;
	
	public void printXReport(Report report) throws FiscalPrinterException;

	public void printZReport(Report report, boolean printDocument) throws FiscalPrinterException;
		
	public void openMoneyDrawer() throws FiscalPrinterException;
	
	public boolean isMoneyDrawerOpen() throws FiscalPrinterException;
	
	/**
	 * This boolean overload also appears in FiscalPrinter; FiscalPrinterAsync has no form of it.
	 */
	public long getShiftNumber(boolean isShiftOpened) throws FiscalPrinterException;
	
	/**
	 * Returns StatusFP, the same type as FiscalPrinter.getStatus; FiscalPrinterAsync has no
	 * getStatus.
	 */
	public StatusFP getStatus() throws FiscalPrinterException;

	/**
	 * Character count per row for the given font. Unlike getMaxCharRow(), this overload
	 * declares no FiscalPrinterException.
	 */
	public int getMaxCharRow(Font font);

	public void print(List<FontLine> buffer, FiscalDocument d) throws FiscalPrinterException;

    /**
     * The second argument is a FiscalDocument despite its name documentType.
     */
    public void printDocument(List<DocumentSection> document, FiscalDocument documentType) throws FiscalPrinterException;

	/** Количество товара хранится в тысячных долях: 1500 — это 1,5. */
	BigDecimal COUNT_FACTOR = BigDecimal.valueOf(1000);

	/**
	 * Даты документов-оснований отраслевого реквизита (тег 1263); номера документов (тег 1264)
	 * передаются рядом с ними: 1944 — разрешительный режим маркировки, 174 — пиво, 787 — меха.
	 */
	LocalDate MARKED_REQUISITE_DATE = LocalDate.of(2023, Month.NOVEMBER, 21);

	/** Дата документа № 174 не сверена с его текстом. */
	LocalDate BEER_REQUISITE_DATE = LocalDate.of(2024, Month.FEBRUARY, 22);

	LocalDate FURS_REQUISITE_DATE = LocalDate.of(2016, Month.AUGUST, 11);

	/**
	 * Запуск, если ККТ найдена за detectTimeout мс.
	 * @return false, если устройство не настроено или не найдено
	 */
	boolean startIfConfigured(long detectTimeout) throws FiscalPrinterException;

	void setPort(String port);

	FiscalPrinterInfo getInfo();

	LicenseState getLicenseState(int licenseCode);

	boolean isLicenseOptionActivated(LicenseOptionInfo optionInfo);

	void keyActivation(String key) throws FiscalPrinterException;

	void setShopOrganization(String shopOrganization) throws FiscalPrinterException;

	void setShopAddress(String shopAddress) throws FiscalPrinterException;

	boolean isShiftOver() throws FiscalPrinterException;

	long getLastFiscalDocumentNumber() throws FiscalPrinterException;

	LastDocumentData getLastDocumentData();

	long getUnsentOfdDocumentsCount() throws FiscalPrinterException;

	/** Дата и время первого документа, не переданного в ОФД; null, если переданы все. */
	default LocalDateTime getFirstUnsentDocumentDateTime() throws FiscalPrinterException {
		throw new FiscalPrinterException("Дата первого непереданного документа не запрашивается");
	}

	/** Есть ли у последнего документа подтверждение ОФД; плагин, который не умеет спросить, бросает исключение. */
	default boolean lastDocumentHasOfdConfirmation() throws FiscalPrinterException {
		throw new FiscalPrinterException("Подтверждение ОФД последнего документа не запрашивается");
	}

	/**
	 * Краткие счётчики смены из полных (getShiftCounters), число непереданных в ОФД документов
	 * и признак открытой смены.
	 */
	default LiteShiftCounters getLiteShiftCounters() throws FiscalPrinterException {
		ShiftCounters counters = getShiftCounters();
		LiteShiftCounters result = new LiteShiftCounters();
		result.setSumCashPurchase(counters.getSumCashPurchase());
		result.setSumCashReturn(counters.getSumCashReturn());
		result.setSumCashlessPurchase(counters.getSumCashlessPurchase());
		result.setSumCashlessReturn(counters.getSumCashlessReturn());
		result.setSumCashEnd(counters.getSumCashEnd());
		result.setUnsentOfdDocumentsCount(getUnsentOfdDocumentsCount());
		result.setShiftOpen(isShiftOpen());
		return result;
	}

	/** Показывать ли итоги смены (ФР, который их не считает, возвращает false). */
	default boolean isShowTotals() {
		return true;
	}

	void printCorrection(Correction correction) throws FiscalPrinterException;

	default void printFNDocument(long docNumber) throws FiscalPrinterException {
		throw new FiscalPrinterException("Печать документа из ФН не поддерживается");
	}

	default boolean allowRequestFnDocument() {
		return false;
	}

	/** Отчет о текущем состоянии расчетов (его формирует и регистрирует ФН). */
	default void printCurrentFNReport(Cashier cashier) throws FiscalPrinterException {
		throw new FiscalPrinterException("Отчет о текущем состоянии расчетов не поддерживается");
	}

	FiscalRegistrationData fnRegistration(RegistrationData data) throws FiscalPrinterException;

	FiscalRegistrationData closeFN(Cashier cashier, boolean silentMode, Consumer<String> showStatus) throws FiscalPrinterException;

	String validateMarkCode(String markCode, int tag_2003, long quantity, int partialContent, ValidateInOISMMode validateInOISMMode, int measureTag);

	int acceptMarkCode();

	void clearMarkCodes();

	default OISMStatus getOISMStatus() throws FiscalPrinterException {
		throw new FiscalPrinterException("Состояние обмена с ОИСМ не поддерживается");
	}

	/** Адреса ОИСМ и ОКП; ФР без этих настроек возвращает null и пропускает запись. */
	default String getOismHost() {
		return null;
	}

	default void setOismHost(String hostAddress) {
	}

	default Integer getOismPort() {
		return null;
	}

	default void setOismPort(int port) {
	}

	default String getOkpHost() {
		return null;
	}

	default void setOkpHost(String hostAddress) {
	}

	default Integer getOkpPort() {
		return null;
	}

	default void setOkpPort(int port) {
	}

	default boolean isESMCompatible() {
		return false;
	}

	default boolean allowPrintGraphics() {
		return false;
	}

	default boolean allowLogo() {
		return false;
	}

	default int getLogoWidth() {
		return 0;
	}

	default int getLogoHeight() {
		return 0;
	}

	/** @return логотип в том виде, в каком его напечатает ФР */
	default BufferedImage putLogo(byte[] imageBytes) throws FiscalPrinterException {
		throw new FiscalPrinterException("Логотип не поддерживается");
	}

	@Override
	default void stop() throws FiscalPrinterException {
	}

	/**
	 * Напряжение батареи часов, мВ; null, если ФР его не сообщает.
	 */
	default Integer getBatteryVoltage() throws FiscalPrinterException {
		return null;
	}

	/** @return состояние подключения ККТ к сети Wi-Fi; null, если ККТ к ней не подключена */
	default WiFiStatus getWiFiStatus() throws FiscalPrinterException {
		throw new FiscalPrinterException("Wi-Fi не поддерживается");
	}

	/** @return true, если ККТ приняла имя и пароль сети Wi-Fi */
	default boolean setWiFiSettings(String networkName, String password) throws FiscalPrinterException {
		throw new FiscalPrinterException("Wi-Fi не поддерживается");
	}

	/**
	 * Поиск, запуск, авторизация и тестовый чек при производстве ККТ — только у ВикиПринт.
	 * @return устройство, ответившее на одном из портов, или null
	 */
	default StartPrinterDevice getAvailableDevice(List<String> ports) throws FiscalPrinterException {
		throw new FiscalPrinterException("Поиск ККТ при производстве не поддерживается");
	}

	default void startDevice(StartPrinterDevice device, boolean silent) throws FiscalPrinterException {
		throw new FiscalPrinterException("Запуск ККТ при производстве не поддерживается");
	}

	default void authorize(LocalDateTime dateTime, String factoryNumber, VikiFiscalModel fiscalModel) throws FiscalPrinterException {
		throw new FiscalPrinterException("Авторизация ККТ не поддерживается");
	}

	default void printTestReceipt(SimpleServiceDocument document) throws FiscalPrinterException {
		throw new FiscalPrinterException("Тестовый чек не поддерживается");
	}

	default FnDocument getFnDocumentByFd(Long fdNumber) throws FiscalPrinterException {
		throw new FiscalPrinterException("Чтение документа из архива ФН не поддерживается");
	}

	default long getLastRegistrationFD() throws FiscalPrinterException {
		throw new FiscalPrinterException("Чтение номера ФД регистрации не поддерживается");
	}

	default Path exportCRPT(long start, long finish, Consumer<String> listener, Consumer<Double> progress) throws FiscalPrinterException {
		throw new FiscalPrinterException("Выгрузка для ЦРПТ не поддерживается");
	}
}
