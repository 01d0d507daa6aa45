package ru.vallera.pos.settings;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import ru.cynelin.start.catalog.Tax;
import ru.vallera.viki.lang.V;

/**
 * Обмен с товароучетной системой (1С, Frontol, модуль обмена)
 * Хранятся в erp.properties в каталоге настроек.
 */
public class ERPSettings extends PropertiesSettings<ERPSettings> {

    public ERPSettings() {
        super("erp.properties");
    }

    /** Кодировка файлов обмена с Frontol по умолчанию */
    public static final Charset DEFAULT_FRONTOL_ENCODING = Charset.forName("windows-1251");

    /**
     * Способ обмена с товароучетной системой
     */
    public enum ConnectionType {
        /** файлы обмена в формате Frontol */
        FRONTOL,
        /** модуль обмена Cynelin Exchange */
        EXCHANGE_CONNECTOR;

        public String getDescription() {
            return V.L("Settings.ERP.ConnectionType." + name());
        }
    }

    public boolean isActive() {
        return settings.getBooleanSafe("active", false);
    }

    public boolean isByClosedShifts() {
        return settings.getBooleanSafe("byClosedShifts", true);
    }

    public boolean isUseFrontol() {
        return settings.getBooleanSafe("useFrontol", false);
    }

    public void setUseFrontol(boolean value) {
        settings.setBoolAndSave("useFrontol", value);
    }

    public boolean isAlcTypeCodeInSaleReport() {
        return settings.getBooleanSafe("alcTypeCodeInSaleReport", false);
    }

    public void setAlcTypeCodeInSaleReport(boolean value) {
        settings.setBoolAndSave("alcTypeCodeInSaleReport", value);
    }

    public boolean isArticleAlwaysReport() {
        return settings.getBooleanSafe("articleAlwaysReport", false);
    }

    public void setArticleAlwaysReport(boolean value) {
        settings.setBoolAndSave("articleAlwaysReport", value);
    }

    public boolean isExportFromCurrentFn() {
        return settings.getBooleanSafe("exportFromCurrentFn", false);
    }

    public void setExportFromCurrentFn(boolean value) {
        settings.setBoolAndSave("exportFromCurrentFn", value);
    }

    public boolean isExportWaybills() {
        return settings.getBooleanSafe("exportWaybills", false);
    }

    public void setExportWaybills(boolean value) {
        settings.setBoolAndSave("exportWaybills", value);
    }

    public boolean isInsertBOM() {
        return settings.getBooleanSafe("insertBOM", false);
    }

    public void setInsertBOM(boolean value) {
        settings.setBoolAndSave("insertBOM", value);
    }

    public boolean isMakeReportOnCloseShift() {
        return settings.getBooleanSafe("makeReportOnCloseShift", false);
    }

    public void setMakeReportOnCloseShift(boolean value) {
        settings.setBoolAndSave("makeReportOnCloseShift", value);
    }

    public boolean isNotUploadEmptyTax() {
        return settings.getBooleanSafe("notUploadEmptyTax", false);
    }

    public void setNotUploadEmptyTax(boolean value) {
        settings.setBoolAndSave("notUploadEmptyTax", value);
    }

    public boolean isTareOpeningInSaleReport() {
        return settings.getBooleanSafe("tareOpeningInSaleReport", false);
    }

    public void setTareOpeningInSaleReport(boolean value) {
        settings.setBoolAndSave("tareOpeningInSaleReport", value);
    }

    public boolean isUniqueDocNumbers() {
        return settings.getBooleanSafe("uniqueDocNumbers", false);
    }

    public void setUniqueDocNumbers(boolean value) {
        settings.setBoolAndSave("uniqueDocNumbers", value);
    }

    public long getTaskTimeout() {
        return settings.getLongSafe("taskTimeout", 60);
    }

    public void setTaskTimeout(long value) {
        setNumber("taskTimeout", value);
    }

    public int getProductUploadSize() {
        return settings.getIntSafe("productUploadSize", 500);
    }

    public void setProductUploadSize(int value) {
        setNumber("productUploadSize", value);
    }

    public Tax getDefaultTax() {
        return getEnum("defaultTax", Tax.class, Tax.DEFAULT);
    }

    public void setDefaultTax(Tax value) {
        setEnum("defaultTax", value);
    }

    public LocalDateTime getLastImportTime() {
        return getDateTime("lastImportTime");
    }

    public LocalDateTime getLastReportTime() {
        return getDateTime("lastReportTime");
    }

    public LocalDateTime getLastWaybillExport1C() {
        return getDateTime("lastWaybillExport1C");
    }

    public void setInvoicesExportDate(LocalDateTime value) {
        setDateTime("invoicesExportDate", value);
    }

    public void setShiftDocumentsExportDate(LocalDateTime value) {
        setDateTime("shiftDocumentsExportDate", value);
    }


    public ConnectionType getConnectionType() {
        return isUseFrontol() ? ConnectionType.FRONTOL : ConnectionType.EXCHANGE_CONNECTOR;
    }

    public Charset getFrontolEncoding() {
        String name = settings.getString("frontolEncoding");
        return StandardCharsets.UTF_8.name().equalsIgnoreCase(name) ? StandardCharsets.UTF_8 : DEFAULT_FRONTOL_ENCODING;
    }

    public void setFrontolEncoding(Charset encoding) {
        setString("frontolEncoding", encoding == null ? null : encoding.name());
    }

    /**
     * С 01.01.2026 ставка НДС 20% по умолчанию заменяется на 22%
     */
    public void switchTax22() {
        switchTax22(this::getDefaultTax, this::setDefaultTax);
    }
}
