package ru.vallera.pos.settings;

import java.time.Duration;
import java.time.LocalDateTime;

import ru.cynelin.start.catalog.Tax;

/**
 * Адреса и учетные данные серверов (Кабинет, хаб, обновления, статистика)
 * Хранятся в server.properties в каталоге настроек.
 */
public class ServerSettings extends PropertiesSettings<ServerSettings> {

    public ServerSettings() {
        super("server.properties");
    }

    public String getKabinetHost() {
        return settings.getString("kabinetHost");
    }

    public void setKabinetHost(String value) {
        setString("kabinetHost", value);
    }

    public String getHubHost() {
        return settings.getString("hubHost");
    }

    public void setHubHost(String value) {
        setString("hubHost", value);
    }

    public String getHubPassword() {
        return settings.getString("hubPassword");
    }

    public int getHubPort() {
        return settings.getIntSafe("hubPort", 443);
    }

    public String getUpdateHost() {
        return settings.getString("updateHost");
    }

    public void setUpdateHost(String value) {
        setString("updateHost", value);
    }

    public int getPort() {
        return settings.getIntSafe("updatePort", 443);
    }

    public String getStatisticsHost() {
        return settings.getString("statisticsHost");
    }

    public void setStatisticsHost(String value) {
        setString("statisticsHost", value);
    }

    public int getStatisticsPort() {
        return settings.getIntSafe("statisticsPort", 443);
    }

    public String getServicesHost() {
        return settings.getString("servicesHost");
    }

    public int getServicesPort() {
        return settings.getIntSafe("servicesPort", 443);
    }

    /**
     * Адрес подсказок DaData (ключ daDataUrl)
     */
    public String getDaDataUrl() {
        return settings.getString("daDataUrl", "https://suggestions.dadata.ru/suggestions/api/4_1/rs");
    }

    /**
     * Адрес, по ответу которого на HEAD-запрос касса считает себя в сети (ключ onlineCheckUrl)
     */
    public String getOnlineCheckUrl() {
        return settings.getString("onlineCheckUrl", "https://ya.ru");
    }

    /**
     * Почтовый сервер (SMTP), через который касса отправляет письма (ключ smtpHost); пусто - не задан
     */
    public String getSmtpHost() {
        return settings.getString("smtpHost");
    }

    public int getSmtpPort() {
        return settings.getIntSafe("smtpPort", 25);
    }

    /**
     * Адрес отправителя писем (ключ smtpFrom); пусто - адрес пользователя на этой машине
     */
    public String getSmtpFrom() {
        return settings.getString("smtpFrom");
    }

    public String getDaDataToken() {
        return settings.getString("daDataToken");
    }

    public String getKabinetToken() {
        return settings.getString("kabinetToken");
    }

    public void setKabinetToken(String value) {
        setString("kabinetToken", value);
    }

    public String getOwner() {
        return settings.getString("owner");
    }

    public void setOwner(String value) {
        setString("owner", value);
    }

    public String getOldOwner() {
        return settings.getString("oldOwner");
    }

    public void setOldOwner(String value) {
        setString("oldOwner", value);
    }

    public LocalDateTime getRegistrationDate() {
        return getDateTime("registrationDate");
    }

    public void setRegistrationDate(LocalDateTime value) {
        setDateTime("registrationDate", value);
    }

    public String getLastEmail() {
        return settings.getString("lastEmail");
    }

    public void setLastEmail(String value) {
        setString("lastEmail", value);
    }

    public boolean isBackgroundDownload() {
        return settings.getBooleanSafe("backgroundDownload", true);
    }

    public void setBackgroundDownload(boolean value) {
        settings.setBoolAndSave("backgroundDownload", value);
    }

    public boolean isKabinetSearchEnabled() {
        return settings.getBooleanSafe("kabinetSearchEnabled", false);
    }

    public void setKabinetSearchEnabled(boolean value) {
        settings.setBoolAndSave("kabinetSearchEnabled", value);
    }

    public boolean isUseDefaultTax() {
        return settings.getBooleanSafe("useDefaultTax", false);
    }

    public void setUseDefaultTax(boolean value) {
        settings.setBoolAndSave("useDefaultTax", value);
    }

    public Tax getDefaultTax() {
        return getEnum("defaultTax", Tax.class, Tax.DEFAULT);
    }

    public void setDefaultTax(Tax value) {
        setEnum("defaultTax", value);
    }


    /**
     * Интервал опроса серверов, когда касса не в сети
     */
    public Duration getOfflineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("offlineInterval", 60L));
    }

    /**
     * Интервал опроса серверов, когда касса в сети
     */
    public Duration getOnlineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("onlineInterval", 30L));
    }

    /**
     * Интервал повтора невыполненных задач
     */
    public Duration getTaskRepeatInterval() {
        return Duration.ofSeconds(settings.getLongSafe("taskRepeatInterval", 10L));
    }

    public Duration getHubOfflineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("hubOfflineInterval", 60L));
    }

    public Duration getHubOnlineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("hubOnlineInterval", 30L));
    }

    public Duration getHubFastOnlineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("hubFastOnlineInterval", 5L));
    }

    /**
     * С 01.01.2026 ставка НДС 20% по умолчанию заменяется на 22%
     */
    public void switchTax22() {
        switchTax22(this::getDefaultTax, this::setDefaultTax);
    }
}
