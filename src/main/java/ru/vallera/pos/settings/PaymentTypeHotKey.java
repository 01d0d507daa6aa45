package ru.vallera.pos.settings;

import ru.vallera.viki.lang.V;

/**
 * Вид оплаты, назначаемый на горячую клавишу
 */
public enum PaymentTypeHotKey {
    CASH_PAYMENT(false),
    BANK_PAYMENT(true),
    EXTERNAL_BANK_PAYMENT(true),
    INTERNET_PAYMENT(true),
    BARTER_PAYMENT(false);

    private final boolean banking;

    PaymentTypeHotKey(boolean banking) {
        this.banking = banking;
    }

    /**
     * @return true - оплата проходит через банковский терминал или платежную систему
     */
    public boolean isBanking() {
        return banking;
    }

    public String getDescription() {
        return V.L("Settings.SaleRules.CheckPayment.PaymentType." + name());
    }

    public String getCloseCheckDescription() {
        return V.L("Settings.SaleRules.CloseCheck.PaymentType." + name());
    }

    /**
     * @return true - вид оплаты включен на кассе: взаимозачет - в правилах продажи, внешний терминал - в настройках терминала
     */
    public static boolean filterPaymentType(PaymentTypeHotKey type) {
        switch (type) {
            case BARTER_PAYMENT:
                return SettingsManager.getSettings(CashSettings.class).isUseBarter();
            case EXTERNAL_BANK_PAYMENT:
                return SettingsManager.getSettings(BankSettings.class).isUseExternal();
            default:
                return true;
        }
    }
}
