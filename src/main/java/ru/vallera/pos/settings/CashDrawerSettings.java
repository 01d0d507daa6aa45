package ru.vallera.pos.settings;

/**
 * Денежный ящик
 * Хранятся в cash_drawer.properties в каталоге настроек.
 */
public class CashDrawerSettings extends PropertiesSettings<CashDrawerSettings> {

    public CashDrawerSettings() {
        super("cash_drawer.properties");
    }

    public boolean isOpenOnAutoWithdrawal() {
        return settings.getBooleanSafe("openOnAutoWithdrawal", false);
    }

    public void setOpenOnAutoWithdrawal(boolean value) {
        settings.setBoolAndSave("openOnAutoWithdrawal", value);
    }

    public void setUseCloseEvent(boolean value) {
        settings.setBoolAndSave("useCloseEvent", value);
    }

    /**
     * @return true - учитывать событие закрытия денежного ящика
     */
    public boolean useCloseEvent() {
        return settings.getBooleanSafe("useCloseEvent", false);
    }
}
