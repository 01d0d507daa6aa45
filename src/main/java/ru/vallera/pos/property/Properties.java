package ru.vallera.pos.property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serializable settings holder whose fields start with working defaults. Most flags are Boolean
 * wrappers: a setter given null stores null, and unboxing that getter result to boolean throws
 * NullPointerException.
 */
public class Properties implements Serializable {

		/**
		 * Keep this value fixed, because changing it makes previously serialized instances fail to
		 * deserialize.
		 */
		private static final long serialVersionUID = -2502405028745210141L;

		/**
		 * Индекс магазина (идентификатор организации)
		 */
		private Long shopIndex = 0L;

		/**
		 * Адрес магазина
		 */
		private String shopAddress = "Советский Союз";

		/**
		 * Название магазина
		 */
		private String shopName = "Рога и Копыта";

		/**
		 * ИНН организации
		 */
		private String shopINN = "2128506";

		/**
		 * Телефоны магазина
		 */
		private String telephoneNumber = "";

		/**
		 * Срок хранения данных в днях (если все касса были закрыты).
		 */
		private Long operDaysStore = 3L;

		/**
		 * Организация (название)
		 */
		private String shopOrganization = "ООО 'Рога и Копыта'";

		/**
		 * Блокировать работу кассы до тех пор, пока оператор не закончил предыдущий день работы
		 */
		private Boolean blockWorkAtMidnight = false;

		/**
		 * Номер кассы
		 */
		private Long cashNumber = 1L;

		/**
		 * Номер секции
		 */
		private Set<Long> sectionNumbers = new HashSet<Long>(Arrays.asList(1L));

		/**
		 * Уведомлять об окончании смены за n часов до конца смены
		 */
		private Long notifyShiftEndBefore = 10L;

		/**
		 * Сервер реестра сервисов
		 */
		private String serviceRegistryServer = "setretailx-server";

		/**
		 * Допустимая сумма наличных в ящике, при превышении которой запретить проведение транзакций (в рублях)
		 */
		private Double maxCashAmount = 0d;

		/**
		 * Допустимая максимальная сумма чека, руб.
		 */
		private Double maxCheckAmount = 999999999d;

		/**
		 * Допустимое максимальное количество позиций в чеке
		 */
		private Long maxCheckGoodsQty = 999999999L;

		/**
		 * Можно пробивать в ККМ только возвратные чеки с наличными
		 */
		private Boolean repaymentCheckOnly = true;

		/**
		 * Сигнализировать о считывании штрихкода
		 */
		private Boolean beepWithScanner = true;

		/**
		 * Сигнализировать о приеме массы от весов
		 */
		private Boolean beepWithScale = true;

		/**
		 * Контроль данных карты (с запросом кассира на штатные ситуации)
		 */
		private Boolean showCardInformation = false;

		/**
		 * Контроль времени обслуживания (вывод времени ожидания, с поддержкой просроченности, временных градаций, с запросом кассира, если время просрочено)
		 */
		private String useQueueAnket = "1234567;10:00-12:00,15:00-18:00";

		/**
		 * Печатать шапку чека
		 */
		private Boolean printCheckDescription = false;

		/**
		 * Печатать дубль чека при отмене чека (печать 2 экземпляров)
		 */
		private Boolean printCancelCheck = true;

		/**
		 * Порог в чеках для выполнения СНГЧ
		 */
		private Integer currentCheckCount = 10;

		/**
		 * Печатать X-отчет при входе кассира
		 */
		private Boolean openShiftPrintX = true;

		/**
		 * Открывать отдельный диалог для внесения кассы при входе кассира
		 */
		private Boolean openShiftCashIn = true;

		/**
		 * Валюта
		 */
		private String currency = "RUB";

		/**
		 * Проверять наличие денег (с учетом зарезервированных сумм) и производить выемку при закрытии смены
		 */
		private Boolean closeShiftCashOut = true;

		/**
		 * Печатать отчет по секциям при закрытии смены
		 */
		private Boolean closeShiftDepartReport = true;

		/**
		 * Ограничивать список чеков, возвратами возвратного отчета, печать которых доступна на этапе возврата, только текущей сменой
		 */
		private Boolean checksOnlyFromCurrentShift = false;

		/**
		 * Операции ПК возможны только при закрытом ящике
		 */
		private Boolean retailOnlyDrawerClose = true;

		/**
		 * Коды групп товаров, которые подлежат продаже
		 */
		private Set<String> saleGroupCodes = new HashSet<String>(Arrays.asList("1"));

		/**
		 * Полный список товаров на продажу
		 */
		private Boolean serveAllProductsList = true;

		/**
		 * Применять к чеку скидки при прибавлении дисконтной карты
		 */
		private Boolean applyDiscounts = true;

		/**
		 * Печатать данные карты даже при отсутствии транзакций по накоплению
		 */
		private Boolean printAccumulations = true;

		/**
		 * Печатать сведения по лимитной карте, талонам покупателя и запасам денежных средств
		 */
		private Boolean printCreditInfo = true;

		/**
		 * Печатать X-Отчёт при закрытии смен
		 */
		private Boolean closeShiftPrintX = false;

		/**
		 * Раскладка клавиатуры (для идентификации используются ID)
		 */
		private String keyboardLayout = "Новая группа раскладок";
		
		//Порт для прослушивания серверного сокета
		private Integer listenSocketPort = null;

		/**
		 * Путь к папке конфигурации
		 */
		private String tceDirPath = "/opt/.tce_dir";

		/*
		 * Регистрационные настройки
		 */

		/**
		 * Локаль
		 */
		private String locale = "ru_RU";

		/**
		 * Часовой пояс
		 */
		private int timeZoneId = 0;
		
		/**
		 * Настраивать системное время по серверному
		 */
		private Boolean serverTimeZone = true;
		
		/*
		 * Настройки заставки
		 */

		/**
		 * Старт экранной заставки через (в секундах)
		 */
		private int screenSaverTime = 600;

		/**
		 * Null until first read or set. Use the getter, which never returns null.
		 */
		private List<String> openShiftOperations;

		private List<String> closeShiftOperations;

		/**
		 * IP адрес сервера
		 */
		private String serverIP;

		/**
		 * Порт для широковещательной рассылки
		 */
		private int broadcastPort = 9997;

		/*
		 * Настройки сдвоенного чековника
		 */
		/**
		 * Настройка использования для пробития чека задействована ли сдвоенный чековник
		 */
		private Boolean twoCashMemos = false;

		/**
		 * Выемка только полной суммы
		 */
		private Boolean fullCashOut = false;

		/**
		 * Безусловная выемка полной суммы
		 */
		private Boolean unconditionalFullCashOut = false;

		/**
		 * Разрешить выемку большей суммы
		 */
		private Boolean overCashWithdrawal = true;

		/**
		 * Печатать отдельный платежный документ
		 */
		private Boolean printBankSlipDocumentSeparately = true;

		/**
		 * Время (в миллисекундах) действия проверки продукта на дублирование для применения платежа.
		 * По умолчанию 60 секунд.
		 */
		private Long preAddPaymentProductCheckLimitDelay = 60000L;

		/**
		 * Время (в миллисекундах) действия проверки продукта на дублирование для фискализации.
		 * По умолчанию 60 секунд.
		 */
		private Long preFiscalizeCheckProductCheckLimitDelay = 60000L;

		private Boolean canCloseShiftWithoutSalesAndReturns = true; // Возможность закрытия смены без чеков

		private boolean searchLoyTxBeforeReturnCheck = false; // Производить ли поиск транзакции по дисконтной карте при возвратах

		/**
		 * Creates and keeps an empty list on first read, so items the caller adds stay in this
		 * object. After setOpenShiftOperations(null), the next read starts a new empty list.
		 */
		public List<String> getOpenShiftOperations() {
			if (openShiftOperations == null) {
				openShiftOperations = new ArrayList<>();
			}
			return openShiftOperations;
		}

		public void setOpenShiftOperations(List<String> openShiftOperations) {
			this.openShiftOperations = openShiftOperations;
		}

		/**
		 * Uses the same lazy creation as getOpenShiftOperations.
		 */
		public List<String> getCloseShiftOperations() {
			if (closeShiftOperations == null) {
				closeShiftOperations = new ArrayList<>();
			}
			return closeShiftOperations;
		}

		public void setCloseShiftOperations(List<String> closeShiftOperations) {
			this.closeShiftOperations = closeShiftOperations;
		}

		/**
		 * Default 0 until a real shop index is set.
		 */
		public Long getShopIndex() {
			return this.shopIndex;
		}

		public void setListenSocketPort(Integer listenSocketPort) {
			this.listenSocketPort = listenSocketPort;
		}

		/**
		 * Has no default and returns null until a port is set, so callers must handle the unset
		 * case.
		 */
		public Integer getListenSocketPort() {
			return listenSocketPort;
		}

		public void setShopIndex(Long shopIndex) {
			this.shopIndex = shopIndex;
		}

		/**
		 * Check count threshold, default 10. The setter also accepts null.
		 */
		public Integer getCurrentCheckCount() {
			return currentCheckCount;
		}

		public void setCurrentCheckCount(Integer currentCheckCount) {
			this.currentCheckCount = currentCheckCount;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public void setShopAddress(String shopAddress) {
			this.shopAddress = shopAddress;
		}

		public String getShopAddress() {
			return shopAddress;
		}

		public void setShopINN(String shopINN) {
			this.shopINN = shopINN;
		}

		public String getShopINN() {
			return shopINN;
		}

		public void setOperDaysStore(Long operDaysStore) {
			this.operDaysStore = operDaysStore;
		}

		/**
		 * Days of data to keep, default 3.
		 */
		public Long getOperDaysStore() {
			return operDaysStore;
		}

		public void setShopOrganization(String shopOrganization) {
			this.shopOrganization = shopOrganization;
		}

		public String getShopOrganization() {

			return shopOrganization;
		}

		public void setBlockWorkAtMidnight(Boolean blockWorkAtMidnight) {
			this.blockWorkAtMidnight = blockWorkAtMidnight;
		}

		public Boolean getBlockWorkAtMidnight() {
			return blockWorkAtMidnight;
		}

		public void setCashNumber(Long cashNumber) {
			this.cashNumber = cashNumber;
		}

		public Long getCashNumber() {
			return cashNumber;
		}

		public void setNotifyShiftEndBefore(Long notifyShiftEndBefore) {
			this.notifyShiftEndBefore = notifyShiftEndBefore;
		}

		/**
		 * Hours before shift end, default 10.
		 */
		public Long getNotifyShiftEndBefore() {
			return notifyShiftEndBefore;
		}

		public void setPrintCheckDescription(Boolean printCheckDescription) {
			this.printCheckDescription = printCheckDescription;
		}

		public Boolean getPrintCheckDescription() {
			return printCheckDescription;
		}

		public void setServiceRegistryServer(String serviceRegistryServer) {
			this.serviceRegistryServer = serviceRegistryServer;
		}

		/**
		 * The default is a bare host name. Nothing here resolves or checks it.
		 */
		public String getServiceRegistryServer() {
			return serviceRegistryServer;
		}

		public void setMaxCashAmount(Double maxCashAmount) {
			this.maxCashAmount = maxCashAmount;
		}

		/**
		 * Default 0.0. This class gives the threshold no meaning and applies no check to it.
		 */
		public Double getMaxCashAmount() {
			return maxCashAmount;
		}

		/**
		 * Default 999999999 rubles, stored as a Double.
		 */
		public void setMaxCheckAmount(Double maxCheckAmount) {
			this.maxCheckAmount = maxCheckAmount;
		}

		public Double getMaxCheckAmount() {
			return maxCheckAmount;
		}

		public void setRepaymentCheckOnly(Boolean repaymentCheckOnly) {
			this.repaymentCheckOnly = repaymentCheckOnly;
		}

		public Boolean getRepaymentCheckOnly() {
			return repaymentCheckOnly;
		}

		public void setBeepWithScanner(Boolean beepWithScanner) {
			this.beepWithScanner = beepWithScanner;
		}

		public Boolean getBeepWithScanner() {
			return beepWithScanner;
		}

		public void setBeepWithScale(Boolean beepWithScale) {
			this.beepWithScale = beepWithScale;
		}

		public Boolean getBeepWithScale() {
			return beepWithScale;
		}

		public void setShowCardInformation(Boolean showCardInformation) {
			this.showCardInformation = showCardInformation;
		}

		public Boolean getShowCardInformation() {
			return showCardInformation;
		}

		public void setUseQueueAnket(String useQueueAnket) {
			this.useQueueAnket = useQueueAnket;
		}

		/**
		 * Kept as one raw string. This class neither parses it nor checks its format.
		 */
		public String getUseQueueAnket() {
			return useQueueAnket;
		}

		public void setOpenShiftPrintX(Boolean openShiftPrintX) {
			this.openShiftPrintX = openShiftPrintX;
		}

		public Boolean getOpenShiftPrintX() {
			return openShiftPrintX;
		}

		public void setOpenShiftCashIn(Boolean openShiftCashIn) {
			this.openShiftCashIn = openShiftCashIn;
		}

		public Boolean getOpenShiftCashIn() {
			return openShiftCashIn;
		}

		public void setMaxCheckGoodsQty(Long maxCheckGoodsQty) {
			this.maxCheckGoodsQty = maxCheckGoodsQty;
		}

		/**
		 * Default 999999999 items per check.
		 */
		public Long getMaxCheckGoodsQty() {
			return maxCheckGoodsQty;
		}

		public void setPrintCancelCheck(Boolean printCancelCheck) {
			this.printCancelCheck = printCancelCheck;
		}

		public Boolean getPrintCancelCheck() {
			return printCancelCheck;
		}

		public void setSectionNumbers(Set<Long> sectionNumbers) {
			this.sectionNumbers = sectionNumbers;
		}

		/**
		 * Returns the live set (default {1}), so changes made through it alter this object. The
		 * setter keeps the caller's set by reference.
		 */
		public Set<Long> getSectionNumbers() {
			return sectionNumbers;
		}

		public void setCloseShiftCashOut(Boolean closeShiftCashOut) {
			this.closeShiftCashOut = closeShiftCashOut;
		}

		public Boolean getCloseShiftCashOut() {
			return closeShiftCashOut;
		}

		public void setCloseShiftDepartReport(Boolean closeShiftDepartReport) {
			this.closeShiftDepartReport = closeShiftDepartReport;
		}

		public Boolean getCloseShiftDepartReport() {
			return closeShiftDepartReport;
		}

		public void setChecksOnlyFromCurrentShift(Boolean checksOnlyFromCurrentShift) {
			this.checksOnlyFromCurrentShift = checksOnlyFromCurrentShift;
		}

		public Boolean getChecksOnlyFromCurrentShift() {
			return checksOnlyFromCurrentShift;
		}

		public void setRetailOnlyDrawerClose(Boolean retailOnlyDrawerClose) {
			this.retailOnlyDrawerClose = retailOnlyDrawerClose;
		}

		public Boolean getRetailOnlyDrawerClose() {
			return retailOnlyDrawerClose;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getTelephoneNumber() {
			return telephoneNumber;
		}

		public void setTelephoneNumber(String telephoneNumber) {
			this.telephoneNumber = telephoneNumber;
		}

		/**
		 * Live set of group codes held as strings, default {"1"}. The setter keeps the given set
		 * by reference.
		 */
		public Set<String> getSaleGroupCodes() {
			return saleGroupCodes;
		}

		public void setSaleGroupCodes(Set<String> saleGroupCodes) {
			this.saleGroupCodes = saleGroupCodes;
		}

		public Boolean getServeAllProductsList() {
			return serveAllProductsList;
		}

		public void setServeAllProductsList(Boolean serveAllProductsList) {
			this.serveAllProductsList = serveAllProductsList;
		}

		public Boolean getApplyDiscounts() {
			return applyDiscounts;
		}

		public void setApplyDiscounts(Boolean applyDiscounts) {
			this.applyDiscounts = applyDiscounts;
		}

		public Boolean getPrintAccumulations() {
			return printAccumulations;
		}

		public void setPrintAccumulations(Boolean printAccumulations) {
			this.printAccumulations = printAccumulations;
		}

		public Boolean getPrintCreditInfo() {
			return printCreditInfo;
		}

		public void setPrintCreditInfo(Boolean printCreditInfo) {
			this.printCreditInfo = printCreditInfo;
		}

		public Boolean getCloseShiftPrintX() {
			return closeShiftPrintX;
		}

		public void setCloseShiftPrintX(Boolean closeShiftPrintX) {
			this.closeShiftPrintX = closeShiftPrintX;
		}

		public String getKeyboardLayout() {
			return keyboardLayout;
		}

		public void setKeyboardLayout(String keyboardLayout) {
			this.keyboardLayout = keyboardLayout;
		}

		/**
		 * Default /opt/.tce_dir. The path is neither checked nor created here.
		 */
		public String getTceDirPath() {
			return tceDirPath;
		}

		public void setTceDirPath(String tceDirPath) {
			this.tceDirPath = tceDirPath;
		}

		public void setLocale(String locale) {
			this.locale = locale;
		}

		/**
		 * Default ru_RU, in language_COUNTRY form.
		 */
		public String getLocale() {
			return locale;
		}

		/**
		 * Primitive int, so it is never null. Default 0.
		 */
		public int getTimeZoneId() {
			return timeZoneId;
		}

		public void setTimeZoneId(int timeZoneId) {
			this.timeZoneId = timeZoneId;
		}

		public Boolean isServerTimeZone() {
			return serverTimeZone;
		}

		public void setServerTimeZone(Boolean serverTimeZone) {
			this.serverTimeZone = serverTimeZone;
		}

		/**
		 * Seconds before the screen saver starts. The default 600 is 10 minutes.
		 */
		public int getScreenSaverTime() {
			return screenSaverTime;
		}

		public void setScreenSaverTime(int screenSaverTime) {
			this.screenSaverTime = screenSaverTime;
		}

		public void setServerIP(String serverIP) {
			this.serverIP = serverIP;
		}

		/**
		 * Has no default and stays null until set.
		 */
		public String getServerIP() {
			return serverIP;
		}

		public void setTwoCashMemos(Boolean twoCashMemos) {
			this.twoCashMemos = twoCashMemos;
		}

		public Boolean getTwoCashMemos() {
			return twoCashMemos;
		}

		/**
		 * Primitive int with default 9997. There is no range check, so values outside 0 to 65535
		 * are stored as given.
		 */
		public int getBroadcastPort() {
			return broadcastPort;
		}

		public void setBroadcastPort(int broadcastPort) {
			this.broadcastPort = broadcastPort;
		}

		public Boolean getCanCloseShiftWithoutSalesAndReturns() {
			return canCloseShiftWithoutSalesAndReturns;
		}

		public void setCanCloseShiftWithoutSalesAndReturns(Boolean canCloseShiftWithoutSalesAndReturns) {
			this.canCloseShiftWithoutSalesAndReturns = canCloseShiftWithoutSalesAndReturns;
		}

		public Boolean getUnconditionalFullCashOut() {
			return unconditionalFullCashOut;
		}

		public void setUnconditionalFullCashOut(Boolean unconditionalFullCashOut) {
			this.unconditionalFullCashOut = unconditionalFullCashOut;
		}

		/**
		 * Defaults are fullCashOut false, unconditionalFullCashOut false and overCashWithdrawal
		 * true. This class does not keep these three flags consistent with each other.
		 */
		public Boolean getFullCashOut() {
			return fullCashOut;
		}

		public void setFullCashOut(Boolean fullCashOut) {
			this.fullCashOut = fullCashOut;
		}

		public Boolean getOverCashWithdrawal() {
			return overCashWithdrawal;
		}

		public void setOverCashWithdrawal(Boolean overCashWithdrawal) {
			this.overCashWithdrawal = overCashWithdrawal;
		}

		/**
		 * Code that binds by accessor sees the property printPaymentSlipDocumentSeparately, while
		 * the backing field is printBankSlipDocumentSeparately.
		 */
		public Boolean getPrintPaymentSlipDocumentSeparately() {
			return printBankSlipDocumentSeparately;
		}

		public void setPrintPaymentSlipDocumentSeparately(Boolean printBankSlipDocumentSeparately) {
			this.printBankSlipDocumentSeparately = printBankSlipDocumentSeparately;
		}

		/**
		 * Value in milliseconds. The default 60000 is 60 seconds, so 2 minutes would be 120000.
		 */
		public Long getPreAddPaymentProductCheckLimitDelay() {
			return preAddPaymentProductCheckLimitDelay;
		}

		public void setPreAddPaymentProductCheckLimitDelay(Long preAddPaymentProductCheckLimitDelay) {
			this.preAddPaymentProductCheckLimitDelay = preAddPaymentProductCheckLimitDelay;
		}

		/**
		 * Also in milliseconds, with the same 60000 default.
		 */
		public Long getPreFiscalizeCheckProductCheckLimitDelay() {
			return preFiscalizeCheckProductCheckLimitDelay;
		}

		public void setPreFiscalizeCheckProductCheckLimitDelay(Long preFiscalizeCheckProductCheckLimitDelay) {
			this.preFiscalizeCheckProductCheckLimitDelay = preFiscalizeCheckProductCheckLimitDelay;
		}

	/**
	 * Primitive boolean with default false, so this flag cannot be null.
	 */
	public boolean isSearchLoyTxBeforeReturnCheck() {
		return searchLoyTxBeforeReturnCheck;
	}

	public void setSearchLoyTxBeforeReturnCheck(boolean searchLoyTxBeforeReturnCheck) {
		this.searchLoyTxBeforeReturnCheck = searchLoyTxBeforeReturnCheck;
	}
}
