package ru.cynelin.yandex;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Настройки СБП Яндекс Пэй, хранятся в yandex_pay.properties в каталоге настроек:
 * адрес сервиса (url), токен пользователя, выбранный счет зачисления, печать слипов и дневного отчета.
 */
public class YandexPaySettings extends PropertiesSettings<YandexPaySettings> {

    public YandexPaySettings() {
        super("yandex_pay.properties");
    }

    /** Адрес сервиса; null - не задан */
    public String getUrl() {
        return StringUtils.removeEnd(StringUtils.trimToNull(settings.getString("url")), "/");
    }

    public String getUserToken() {
        return settings.getString("userToken");
    }

    public void setUserToken(String userToken) {
        setString("userToken", userToken);
    }

    public String getAccountKey() {
        return settings.getString("accountKey");
    }

    public String getAccountDescription() {
        return settings.getString("accountDescription");
    }

    /** Счет зачисления: ключ и описание для показа; null - счет не выбран */
    public void setAccount(String key, String description) {
        setString("accountKey", key);
        setString("accountDescription", description);
    }

    public boolean isUseDailyReport() {
        return settings.getBooleanSafe("useDailyReport", false);
    }

    public void setUseDailyReport(boolean useDailyReport) {
        settings.setBoolAndSave("useDailyReport", useDailyReport);
    }

    public boolean isPrintSlip() {
        return settings.getBooleanSafe("printSlip", true);
    }

    public void setPrintSlip(boolean printSlip) {
        settings.setBoolAndSave("printSlip", printSlip);
    }
}
