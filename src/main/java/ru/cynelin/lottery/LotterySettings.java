package ru.cynelin.lottery;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Настройки лотерей, хранятся в lottery.properties в каталоге настроек.
 * Адрес сервера оператора: url (рабочий) и testUrl (тестовый, когда useProduction выключен).
 */
public class LotterySettings extends PropertiesSettings<LotterySettings> {

    public LotterySettings() {
        super("lottery.properties");
    }

    public boolean isActive() {
        return settings.getBooleanSafe("active", false);
    }

    public void setActive(boolean active) {
        settings.setBoolAndSave("active", active);
    }

    public boolean isPrintSlip() {
        return settings.getBooleanSafe("printSlip", true);
    }

    public void setPrintSlip(boolean printSlip) {
        settings.setBoolAndSave("printSlip", printSlip);
    }

    public boolean isPrintTicket() {
        return settings.getBooleanSafe("printTicket", true);
    }

    public void setPrintTicket(boolean printTicket) {
        settings.setBoolAndSave("printTicket", printTicket);
    }

    public boolean isUseProduction() {
        return settings.getBooleanSafe("useProduction", true);
    }

    public void setUseProduction(boolean useProduction) {
        settings.setBoolAndSave("useProduction", useProduction);
    }

    /** Адрес сервера оператора для текущего режима (рабочий или тестовый); null - не задан */
    public String getUrl() {
        return StringUtils.removeEnd(StringUtils.trimToNull(settings.getString(isUseProduction() ? "url" : "testUrl")), "/");
    }
}
