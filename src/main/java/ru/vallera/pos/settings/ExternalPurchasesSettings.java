package ru.vallera.pos.settings;

import java.time.LocalDateTime;

/**
 * Продажи, пришедшие на кассу извне (из Кабинета)
 * Хранятся в external_purchases.properties в каталоге настроек.
 */
public class ExternalPurchasesSettings extends PropertiesSettings<ExternalPurchasesSettings> {

    public ExternalPurchasesSettings() {
        super("external_purchases.properties");
    }

    public boolean isAutoPrepareShift() {
        return settings.getBooleanSafe("autoPrepareShift", false);
    }

    public void setAutoPrepareShift(boolean value) {
        settings.setBoolAndSave("autoPrepareShift", value);
    }

    public boolean isPrintCloseShiftDocument() {
        return settings.getBooleanSafe("printCloseShiftDocument", true);
    }

    public void setPrintCloseShiftDocument(boolean value) {
        settings.setBoolAndSave("printCloseShiftDocument", value);
    }

    public boolean isPrintOpenShiftDocument() {
        return settings.getBooleanSafe("printOpenShiftDocument", true);
    }

    public void setPrintOpenShiftDocument(boolean value) {
        settings.setBoolAndSave("printOpenShiftDocument", value);
    }

    public boolean isPrintPurchases() {
        return settings.getBooleanSafe("printPurchases", true);
    }

    public void setPrintPurchases(boolean value) {
        settings.setBoolAndSave("printPurchases", value);
    }

    public LocalDateTime getLastExternalPurchaseDate() {
        return getDateTime("lastExternalPurchaseDate");
    }

    public void setLastExternalPurchaseDate(LocalDateTime value) {
        setDateTime("lastExternalPurchaseDate", value);
    }
}
