package ru.vallera.pos.settings;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.EnumSet;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.SearchBy;
import ru.vallera.pos.catalog.SearchType;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.utils.time.Now;

/**
 * Настройки кассы: реквизиты магазина, правила продажи, смены, отложенные заказы.
 * Хранятся в cash.properties в каталоге настроек, каждый сеттер сразу записывает файл.
 */
public class CashSettings extends PropertiesSettings<CashSettings> {

    /** Дата отмены ЕНВД */
    private static final LocalDate ENVD_EXPIRED_DATE = LocalDate.of(2021, 1, 1);
    /** Дата, после которой суммированный учет товаров не применяется */
    private static final LocalDate SUMMARIZE_EXPIRED_DATE = LocalDate.of(2021, 3, 1);
    private static final int DEFAULT_SCREEN_SAVER_TIME = 300;

    public CashSettings() {
        super("cash.properties");
    }

    /**
     * В отличие от {@link #getEnum(String, Class, Enum)} пустое значение дает null
     */
    private <E extends Enum<E>> E getEnumByName(String key, Class<E> enumClass, String defaultName) {
        String name = settings.getString(key, defaultName);
        if (StringUtils.isBlank(name)) {
            return null;
        }
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            return defaultName == null ? null : Enum.valueOf(enumClass, defaultName);
        }
    }

    // ---- магазин

    public long getCashNumber() {
        return settings.getLongSafe("cashNumber", 1L);
    }

    public void setCashNumber(long cashNumber) {
        settings.setStringAndSave("cashNumber", String.valueOf(cashNumber));
    }

    /** Индекс магазина (идентификатор организации): ключ shopIndex модуля кассы, как номер кассы. */
    public long getShopIndex() {
        return settings.getLongSafe("shopIndex", 0L);
    }

    public String getShopName() {
        return settings.getString("shopName");
    }

    public void setShopName(String shopName) {
        settings.setStringAndSave("shopName", shopName);
    }

    public String getShopOrganization() {
        return settings.getString("shopOrganization");
    }

    public void setShopOrganization(String shopOrganization) {
        settings.setStringAndSave("shopOrganization", shopOrganization);
    }

    public String getShopINN() {
        return settings.getString("shopINN");
    }

    public void setShopINN(String shopINN) {
        settings.setStringAndSave("shopINN", shopINN);
    }

    public String getShopKPP() {
        return settings.getString("shopKPP");
    }

    public void setShopKPP(String shopKPP) {
        settings.setStringAndSave("shopKPP", shopKPP);
    }

    public String getShopAddress() {
        return settings.getString("shopAddress");
    }

    public void setShopAddress(String shopAddress) {
        settings.setStringAndSave("shopAddress", shopAddress);
    }

    public String getPaymentPlace() {
        return settings.getString("paymentPlace");
    }

    public void setPaymentPlace(String paymentPlace) {
        settings.setStringAndSave("paymentPlace", paymentPlace);
    }

    /**
     * Часовая зона по ФФД (тег 1011): 1 - МСК-1 (UTC+2), 2 - МСК (UTC+3) ... 11 - МСК+9 (UTC+12).
     * Берется из часового пояса системы.
     */
    public int getFFDTimeZone() {
        int offsetHours = ZoneId.systemDefault().getRules().getOffset(Now.localDateTime()).getTotalSeconds() / 3600;
        return Math.max(1, Math.min(11, offsetHours - 1));
    }

    // ---- налоги

    /**
     * @return система налогообложения по умолчанию; {@link TaxMode#DEFAULT}, пока не выбрана
     */
    public TaxMode getDefaultTaxMode() {
        return getEnumByName("defaultTaxMode", TaxMode.class, TaxMode.DEFAULT.name());
    }

    public void setDefaultTaxMode(TaxMode taxMode) {
        setEnum("defaultTaxMode", taxMode);
    }

    public TaxModeSelectType getTaxModeSelectType() {
        return getEnumByName("taxModeSelectType", TaxModeSelectType.class, "BEFORE_SUBTOTAL");
    }

    public void setTaxModeSelectType(TaxModeSelectType taxModeSelectType) {
        setEnum("taxModeSelectType", taxModeSelectType);
    }

    public LocalDate getEnvdExpiredDate() {
        return ENVD_EXPIRED_DATE;
    }

    /**
     * @return true - предупреждать об отмене ЕНВД
     */
    public boolean notSkipENVDCheck() {
        return !settings.getBooleanSafe("skipENVDCheck", false);
    }

    public void setSkipENVDCheck(boolean skip) {
        settings.setBoolAndSave("skipENVDCheck", skip);
    }

    public boolean isSkipFnsUrlCheck() {
        return settings.getBooleanSafe("skipFnsUrlCheck", false);
    }

    public void setSkipFnsUrlCheck(boolean skip) {
        settings.setBoolAndSave("skipFnsUrlCheck", skip);
    }

    /**
     * @return true - налоги в ККТ уже исправлены, либо исправление отклонено
     */
    public boolean isTaxCorrected() {
        return settings.getBooleanSafe("ignoreTaxCorrection", false);
    }

    public void setIgnoreTaxCorrection(boolean ignore) {
        settings.setBoolAndSave("ignoreTaxCorrection", ignore);
    }

    /**
     * С 01.01.2026 ставка НДС 20% в настройках заменяется на 22%
     */
    public void switchTax22() {
        switchTax22(this::getSummarizeTax, this::setSummarizeTax);
    }

    // ---- суммированный учет

    public boolean isUseSummarizeCash() {
        return settings.getBooleanSafe("useSummarizeCash", false);
    }

    public void setUseSummarizeCash(boolean use) {
        settings.setBoolAndSave("useSummarizeCash", use);
    }

    /**
     * @return налог суммированного учета; {@link Tax#DEFAULT}, пока налог не выбран
     */
    public Tax getSummarizeTax() {
        return getEnumByName("summarizeTax", Tax.class, Tax.DEFAULT.name());
    }

    public void setSummarizeTax(Tax tax) {
        setEnum("summarizeTax", tax);
    }

    public String getSummarizeProductName() {
        return settings.getString("summarizeProductName", GoodsAttribute.PIECE_PRODUCT.getGoodsName());
    }

    public void setSummarizeProductName(String name) {
        settings.setStringAndSave("summarizeProductName", name);
    }

    public LocalDate getSummarizeExpiredDate() {
        return SUMMARIZE_EXPIRED_DATE;
    }

    public boolean isSkipSummarizeCheck() {
        return settings.getBooleanSafe("skipSummarizeCheck", false);
    }

    public void setSkipSummarizeCheck(boolean skip) {
        settings.setBoolAndSave("skipSummarizeCheck", skip);
    }

    /**
     * @return признак предмета расчета для товара по свободной цене; по умолчанию - товар
     */
    public GoodsAttribute getDefaultGoodsAttribute() {
        return getEnumByName("defaultGoodsAttribute", GoodsAttribute.class, GoodsAttribute.PIECE_PRODUCT.name());
    }

    public void setDefaultGoodsAttribute(GoodsAttribute attribute) {
        setEnum("defaultGoodsAttribute", attribute);
    }

    // ---- правила продажи

    /**
     * @return максимальная сумма чека в копейках, по умолчанию наибольшая, что принимает страница правил продажи (99 999 999,99)
     */
    public long getMaxCheckAmount() {
        return settings.getLongSafe("maxCheckAmount", 9999999999L);
    }

    public void setMaxCheckAmount(long maxCheckAmount) {
        settings.setStringAndSave("maxCheckAmount", String.valueOf(maxCheckAmount));
    }

    public PrintType getPrintType() {
        return getEnumByName("printType", PrintType.class, PrintType.ALWAYS_PRINT.name());
    }

    public void setPrintType(PrintType printType) {
        setEnum("printType", printType);
    }

    public boolean isPositionsNumbering() {
        return settings.getBooleanSafe("positionsNumbering", false);
    }

    public void setPositionsNumbering(boolean value) {
        settings.setBoolAndSave("positionsNumbering", value);
    }

    public boolean isAutoClosePrintCheckDialog() {
        return settings.getBooleanSafe("autoClosePrintCheckDialog", false);
    }

    public void setAutoClosePrintCheckDialog(boolean value) {
        settings.setBoolAndSave("autoClosePrintCheckDialog", value);
    }

    public boolean isAutoWithdrawal() {
        return settings.getBooleanSafe("autoWithdrawal", false);
    }

    public void setIsAutoWithdrawal(boolean value) {
        settings.setBoolAndSave("autoWithdrawal", value);
    }

    public boolean isCashInAfterOpenShift() {
        return settings.getBooleanSafe("cashInAfterOpenShift", false);
    }

    public void setIsCashInAfterOpenShift(boolean value) {
        settings.setBoolAndSave("cashInAfterOpenShift", value);
    }

    public boolean isCashOutBeforeCloseShift() {
        return settings.getBooleanSafe("cashOutBeforeCloseShift", false);
    }

    public void setIsCashOutBeforeCloseShift(boolean value) {
        settings.setBoolAndSave("cashOutBeforeCloseShift", value);
    }

    public boolean isDatabaseBackupBeforeCloseShift() {
        return settings.getBooleanSafe("databaseBackupBeforeCloseShift", false);
    }

    public void setIsDatabaseBackupBeforeCloseShift(boolean value) {
        settings.setBoolAndSave("databaseBackupBeforeCloseShift", value);
    }

    public boolean isPrintGoodsReportAfterCloseShift() {
        return settings.getBooleanSafe("printGoodsReportAfterCloseShift", false);
    }

    public void setIsPrintGoodsReportAfterCloseShift(boolean value) {
        settings.setBoolAndSave("printGoodsReportAfterCloseShift", value);
    }

    public boolean isGroupGoodsReportByCashier() {
        return settings.getBooleanSafe("groupGoodsReportByCashier", false);
    }

    public void setGroupGoodsReportByCashier(boolean value) {
        settings.setBoolAndSave("groupGoodsReportByCashier", value);
    }

    public boolean isUseVacuumDBBeforeCloseShift() {
        return settings.getBooleanSafe("useVacuumDBBeforeCloseShift", false);
    }

    public void setIsUseVacuumDBBeforeCloseShift(boolean value) {
        settings.setBoolAndSave("useVacuumDBBeforeCloseShift", value);
    }

    public boolean isPrintDepartReport() {
        return settings.getBooleanSafe("printDepartReport", false);
    }

    public void setPrintDepartReport(boolean value) {
        settings.setBoolAndSave("printDepartReport", value);
    }

    public boolean isUseOutflow() {
        return settings.getBooleanSafe("useOutflow", false);
    }

    public void setUseOutflow(boolean value) {
        settings.setBoolAndSave("useOutflow", value);
    }

    public boolean isUseBarter() {
        return settings.getBooleanSafe("useBarter", false);
    }

    public void setUseBarter(boolean value) {
        settings.setBoolAndSave("useBarter", value);
    }

    public boolean isSelectPaymentMethods() {
        return settings.getBooleanSafe("selectPaymentMethods", false);
    }

    public void setSelectPaymentMethods(boolean value) {
        settings.setBoolAndSave("selectPaymentMethods", value);
    }

    public boolean isFoodService() {
        return settings.getBooleanSafe("foodService", false);
    }

    public void setFoodService(boolean value) {
        settings.setBoolAndSave("foodService", value);
    }

    public boolean isTwoStagePayment() {
        return settings.getBooleanSafe("twoStagePayment", false);
    }

    public void setTwoStagePayment(boolean value) {
        settings.setBoolAndSave("twoStagePayment", value);
    }

    public boolean isNotWriteoffOnSale() {
        return settings.getBooleanSafe("notWriteoffOnSale", false);
    }

    public void setNotWriteoffOnSale(boolean value) {
        settings.setBoolAndSave("notWriteoffOnSale", value);
    }

    public boolean isNotAskBeforeDeleteTile() {
        return settings.getBooleanSafe("notAskBeforeDeleteTile", false);
    }

    public void setNotAskBeforeDeleteTile(boolean value) {
        settings.setBoolAndSave("notAskBeforeDeleteTile", value);
    }

    public CustomerDisplayPaymentType getLastChosenPaymentType() {
        return getEnumByName("lastChosenPaymentType", CustomerDisplayPaymentType.class, null);
    }

    // ---- маркированные товары

    public int getMarkCodesSaleInterval() {
        return settings.getIntSafe("markCodesSaleInterval", 0);
    }

    public void setMarkCodesSaleInterval(int value) {
        settings.setStringAndSave("markCodesSaleInterval", String.valueOf(value));
    }

    public int getMarkedGoodsCount() {
        return settings.getIntSafe("markedGoodsCount", 0);
    }

    public void setMarkedGoodsCount(int value) {
        settings.setStringAndSave("markedGoodsCount", String.valueOf(value));
    }

    public boolean isExportCRPTAutomatic() {
        return settings.getBooleanSafe("exportCRPTAutomatic", false);
    }

    public void setExportCRPTAutomatic(boolean value) {
        settings.setBoolAndSave("exportCRPTAutomatic", value);
    }

    /**
     * @param defaultValue значение, если выгрузки еще не было
     * @return номер последнего выгруженного в ЦРПТ фискального документа
     */
    public Long getLastCRPTExported(Long defaultValue) {
        String value = settings.getString("lastCRPTExported");
        return StringUtils.isNumeric(value) ? Long.valueOf(value) : defaultValue;
    }

    public void setLastCRPTExported(Long value) {
        setNumber("lastCRPTExported", value);
    }

    // ---- отложенные заказы

    public boolean isUseDefer() {
        return settings.getBooleanSafe("useDefer", false);
    }

    public void setUseDefer(boolean value) {
        settings.setBoolAndSave("useDefer", value);
    }

    public int getDeferCount() {
        return settings.getIntSafe("deferCount", 1);
    }

    public void setDeferCount(int count) {
        settings.setStringAndSave("deferCount", String.valueOf(count));
    }

    public boolean isCancelDeferPrint() {
        return settings.getBooleanSafe("cancelDeferPrint", false);
    }

    public void setCancelDeferPrint(boolean value) {
        settings.setBoolAndSave("cancelDeferPrint", value);
    }

    public OrdersStorageType getOrdersStorageType() {
        return getEnumByName("ordersStorageType", OrdersStorageType.class, OrdersStorageType.LOCAL.name());
    }

    public void setOrdersStorageType(OrdersStorageType type) {
        setEnum("ordersStorageType", type);
    }

    public boolean isLocalOrdersStorage() {
        return getOrdersStorageType() == OrdersStorageType.LOCAL;
    }

    public boolean isRemoteOrdersStorage() {
        return getOrdersStorageType() == OrdersStorageType.REMOTE;
    }

    // ---- поиск

    public SearchBy getCatalogSearchByNameType() {
        SearchBy searchBy = getEnumByName("catalogSearchByNameType", SearchBy.class, null);
        // пока не выбрано - первый способ поиска из списка
        return searchBy != null || SearchBy.values().length == 0 ? searchBy : SearchBy.values()[0];
    }

    public void setCatalogSearchByNameType(SearchBy searchBy) {
        setEnum("catalogSearchByNameType", searchBy);
    }

    /**
     * @return по каким полям ищется товар; пока не задано - по всем
     */
    public EnumSet<SearchType> getSearchSettings() {
        if (settings.getString("searchSettings") == null) {
            return EnumSet.allOf(SearchType.class);
        }
        return getEnumSet("searchSettings", SearchType.class);
    }

    public void setSearchSettings(EnumSet<SearchType> searchSettings) {
        setEnumSet("searchSettings", searchSettings);
    }

    /**
     * Раскладка клавиатуры, последней выбранная в окне поиска
     * @param scenarioClass класс окна поиска
     */
    public String getSearchLayout(Class<?> scenarioClass, String defaultLayout) {
        return settings.getString("searchLayout." + scenarioClass.getSimpleName(), defaultLayout);
    }

    public void setSearchLayout(Class<?> scenarioClass, String layout) {
        settings.setStringAndSave("searchLayout." + scenarioClass.getSimpleName(), layout);
    }

    // ---- экран

    public boolean isScreenSaverActive() {
        return settings.getBooleanSafe("screenSaverActive", false);
    }

    public void setScreenSaverActive(boolean active) {
        settings.setBoolAndSave("screenSaverActive", active);
    }

    public Duration getScreenSaverTime() {
        return Duration.ofSeconds(settings.getIntSafe("screenSaverTime", DEFAULT_SCREEN_SAVER_TIME));
    }

    /**
     * @param seconds время простоя до заставки в секундах
     */
    public void setScreenSaverTime(int seconds) {
        settings.setStringAndSave("screenSaverTime", String.valueOf(seconds));
    }

    public int getLastScreenSaverDisplayed() {
        return settings.getIntSafe("lastScreenSaverDisplayed", -1);
    }

    public void setLastScreenSaverDisplayed(int ordinal) {
        settings.setStringAndSave("lastScreenSaverDisplayed", String.valueOf(ordinal));
    }

    public int getLastBannerDisplayed() {
        return settings.getIntSafe("lastBannerDisplayed", -1);
    }

    public void setLastBannerDisplayed(int ordinal) {
        settings.setStringAndSave("lastBannerDisplayed", String.valueOf(ordinal));
    }

    public boolean isFoolsDayNotCompleted() {
        return !settings.getBooleanSafe("foolsDayCompleted", false);
    }

    public void setFoolsDayCompleted(boolean completed) {
        settings.setBoolAndSave("foolsDayCompleted", completed);
    }
}
