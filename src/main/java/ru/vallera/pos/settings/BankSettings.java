package ru.vallera.pos.settings;

/**
 * Банковский терминал: выбранный модуль, его параметры, печать слипов
 * Хранятся в bank.properties в каталоге настроек.
 */
public class BankSettings extends PropertiesSettings<BankSettings> {

    public BankSettings() {
        super("bank.properties");
    }

    public String getProvider() {
        return settings.getString("provider");
    }

    public boolean isBankEnabled() {
        return settings.getBooleanSafe("bankEnabled", false);
    }

    public boolean isUseIntegratedTerminal() {
        return settings.getBooleanSafe("useIntegratedTerminal", false);
    }

    public boolean isUseExternal() {
        return settings.getBooleanSafe("useExternal", false);
    }

    public void setUseExternal(boolean value) {
        settings.setBoolAndSave("useExternal", value);
    }

    public boolean isPrintSlipInsideCheck() {
        return settings.getBooleanSafe("printSlipInsideCheck", false);
    }

    public void setPrintSlipInsideCheck(boolean value) {
        settings.setBoolAndSave("printSlipInsideCheck", value);
    }

    public int getSlipCount() {
        return settings.getIntSafe("slipCount", 1);
    }

    public void setSlipCount(int value) {
        setNumber("slipCount", value);
    }


    /**
     * @return модуль банковского терминала, выбранный на кассе
     */
    public String getCurrentBankProvider() {
        return getProvider();
    }

    /**
     * @return порт (для TCP - "адрес:порт") выбранного терминала
     */
    public String getLastUsedPort() {
        String provider = getProvider();
        return provider == null ? null : settings.getString(provider + ".port");
    }

    /**
     * Параметр модуля терминала
     * @param value null - удалить параметр
     */
    public void setProperty(String provider, String key, String value) {
        setString(provider + "." + key, value);
    }
}
