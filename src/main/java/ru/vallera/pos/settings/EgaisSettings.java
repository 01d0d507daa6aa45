package ru.vallera.pos.settings;

import java.io.FileFilter;
import java.nio.file.Path;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import ru.cynelin.semver.Version;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.script.utm.UtmToken;
import ru.vallera.pos.egais.ScanBarcodesOnAccept;
import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Настройки ЕГАИС и УТМ
 * Хранятся в egais.properties в каталоге настроек.
 */
public class EgaisSettings extends PropertiesSettings<EgaisSettings> {

    public EgaisSettings() {
        super("egais.properties");
    }

    private static final Logger LOG = LoggerFactory.getLogger(EgaisSettings.class);

    /** Версия УТМ, начиная с которой ответы на запрос остатков склада имеют префикс ФСРАР ID */
    public static final Version VERSION_EXPECTED = Version.of(4, 2, 0);
    /** Установочный файл УТМ (пакет u-trans) */
    public static final Pattern UTM_ARTEFACT_PATTERN = Pattern.compile("(?i)u-trans[-_].+\\.(deb|exe|zip)");
    /** Установочный файл КабинетУТМ (имя в нижнем регистре): версия, суффикс, номер сборки */
    public static final Pattern KABINET_UTM_ARTEFACT_PATTERN = Pattern.compile("kabinet[-_]?utm[-_]v?(\\d+(?:\\.\\d+)*)(-[a-z]+)?(-(\\d+))?\\.(zip|tar\\.gz|deb|exe)");
    public static final IOFileFilter UTM_FILE_FILTER = FileFilterUtils.asFileFilter(
            (FileFilter) file -> file.isFile() && UTM_ARTEFACT_PATTERN.matcher(file.getName()).matches());
    public static final IOFileFilter KABINET_UTM_FILE_FILTER = FileFilterUtils.asFileFilter(
            (FileFilter) file -> file.isFile() && KABINET_UTM_ARTEFACT_PATTERN.matcher(file.getName().toLowerCase()).matches());

    private static final String LOCALHOST = "localhost";
    private static final int DEFAULT_UTM_PORT = 8080;
    private static final String DEFAULT_GOST_PIN_JACARTA = "0987654321";
    private static final String DEFAULT_PKI_PIN_JACARTA = "11111111";
    private static final String DEFAULT_PIN_RUTOKEN = "12345678";

    public boolean isUseLocalUTM() {
        return settings.getBooleanSafe("useLocalUTM", false);
    }

    public void setUseLocalUTM(boolean value) {
        settings.setBoolAndSave("useLocalUTM", value);
    }

    public String getRemoteUTMHost() {
        return settings.getString("remoteUTMHost");
    }

    public void setRemoteUTMHost(String value) {
        setString("remoteUTMHost", value);
    }

    public int getRemoteUTMPort() {
        return settings.getIntSafe("remoteUTMPort", DEFAULT_UTM_PORT);
    }

    public void setRemoteUTMPort(int value) {
        setNumber("remoteUTMPort", value);
    }

    /** Порт так, как его ввели (текстом); читается как число {@link #getRemoteUTMPort()} */
    public void setRemoteUTMPort(String value) {
        setString("remoteUTMPort", value);
    }

    public int getConnectionTimeout() {
        return settings.getIntSafe("connectionTimeout", 30);
    }

    public void setConnectionTimeout(int value) {
        setNumber("connectionTimeout", value);
    }

    public int getSocketTimeout() {
        return settings.getIntSafe("socketTimeout", 60);
    }

    public void setSocketTimeout(int value) {
        setNumber("socketTimeout", value);
    }

    public String getOwnerId() {
        return settings.getString("ownerId");
    }

    /**
     * @param value ФСРАР ID организации, полученный от УТМ
     */
    public void setOwnerId(String value) {
        setString("ownerId", value);
    }

    public String getLastUsedUTMVersion() {
        return settings.getString("lastUsedUTMVersion");
    }

    public void setLastUsedUTMVersion(String value) {
        setString("lastUsedUTMVersion", value);
    }

    /**
     * @return срок действия сертификата ключа УТМ в том виде, в каком он сохранен; null, если не известен
     */
    public String getUtmTokenCertificateExpire() {
        return StringUtils.trimToNull(settings.getString("utmTokenCertificateExpire"));
    }

    public void setUtmTokenCertificateExpire(ZonedDateTime value) {
        setDateTime("utmTokenCertificateExpire", value);
    }

    public String getGostCertificateRutoken() {
        return settings.getString("gostCertificateRutoken");
    }

    public void setGostCertificateRutoken(String value) {
        setString("gostCertificateRutoken", value);
    }

    public String getGostUserPINJacarta() {
        return settings.getString("gostUserPINJacarta", DEFAULT_GOST_PIN_JACARTA);
    }

    public void setGostUserPINJacarta(String value) {
        setString("gostUserPINJacarta", value);
    }

    public String getPKIUserPINJacarta() {
        return settings.getString("pkiUserPINJacarta", DEFAULT_PKI_PIN_JACARTA);
    }

    public void setPKIUserPINJacarta(String value) {
        setString("pkiUserPINJacarta", value);
    }

    public String getGostUserPINJacarta2() {
        return settings.getString("gostUserPINJacarta2", DEFAULT_GOST_PIN_JACARTA);
    }

    public void setGostUserPINJacarta2(String value) {
        setString("gostUserPINJacarta2", value);
    }

    public String getPKIUserPINJacarta2() {
        return settings.getString("pkiUserPINJacarta2", DEFAULT_PKI_PIN_JACARTA);
    }

    public void setPKIUserPINJacarta2(String value) {
        setString("pkiUserPINJacarta2", value);
    }

    public String getGostUserPINRutoken() {
        return settings.getString("gostUserPINRutoken", DEFAULT_PIN_RUTOKEN);
    }

    public void setGostUserPINRutoken(String value) {
        setString("gostUserPINRutoken", value);
    }

    public String getPKIUserPINRutoken() {
        return settings.getString("pkiUserPINRutoken", DEFAULT_PIN_RUTOKEN);
    }

    public void setPKIUserPINRutoken(String value) {
        setString("pkiUserPINRutoken", value);
    }

    public FormatType getDocumentFormat() {
        return getEnum("documentFormat", FormatType.class, FormatType.WAY_BILL_V_2);
    }

    public void setDocumentFormat(FormatType value) {
        setEnum("documentFormat", value);
    }

    public ScanBarcodesOnAccept getScanBarcodesOnAccept() {
        return getEnum("scanBarcodesOnAccept", ScanBarcodesOnAccept.class, ScanBarcodesOnAccept.NO_SCAN);
    }

    public void setScanBarcodesOnAccept(ScanBarcodesOnAccept value) {
        setEnum("scanBarcodesOnAccept", value);
    }

    public Tax getDefaultTax() {
        return getEnum("defaultTax", Tax.class, Tax.DEFAULT);
    }

    public void setDefaultTax(Tax value) {
        setEnum("defaultTax", value);
    }

    public boolean isAlertWaybills() {
        return settings.getBooleanSafe("alertWaybills", true);
    }

    public void setAlertWaybills(boolean value) {
        settings.setBoolAndSave("alertWaybills", value);
    }

    public boolean isAutoFillInventory() {
        return settings.getBooleanSafe("autoFillInventory", false);
    }

    public void setAutoFillInventory(boolean value) {
        settings.setBoolAndSave("autoFillInventory", value);
    }

    public boolean isChangeOwnershipVisible() {
        return settings.getBooleanSafe("changeOwnershipVisible", false);
    }

    public void setChangeOwnershipVisible(boolean value) {
        settings.setBoolAndSave("changeOwnershipVisible", value);
    }

    public boolean isControlTareRest() {
        return settings.getBooleanSafe("controlTareRest", false);
    }

    public void setControlTareRest(boolean value) {
        settings.setBoolAndSave("controlTareRest", value);
    }

    public boolean isPrintTapReportOnCloseShift() {
        return settings.getBooleanSafe("printTapReportOnCloseShift", false);
    }

    public void setPrintTapReportOnCloseShift(boolean value) {
        settings.setBoolAndSave("printTapReportOnCloseShift", value);
    }

    public boolean isProducersMapped() {
        return settings.getBooleanSafe("producersMapped", false);
    }

    public void setProducersMapped(boolean value) {
        settings.setBoolAndSave("producersMapped", value);
    }

    public boolean isSendDocsToCRPT() {
        return settings.getBooleanSafe("sendDocsToCRPT", false);
    }

    public void setSendDocsToCRPT(boolean value) {
        settings.setBoolAndSave("sendDocsToCRPT", value);
    }

    public boolean isUseAcceptance() {
        return settings.getBooleanSafe("useAcceptance", false);
    }

    public void setUseAcceptance(boolean value) {
        settings.setBoolAndSave("useAcceptance", value);
    }

    public boolean isUseMarkedTare() {
        return settings.getBooleanSafe("useMarkedTare", false);
    }

    public void setUseMarkedTare(boolean value) {
        settings.setBoolAndSave("useMarkedTare", value);
    }

    public boolean isUseSaleRegistration() {
        return settings.getBooleanSafe("useSaleRegistration", false);
    }

    public void setUseSaleRegistration(boolean value) {
        settings.setBoolAndSave("useSaleRegistration", value);
    }

    public boolean isUseTareOpening() {
        return settings.getBooleanSafe("useTareOpening", false);
    }

    public void setUseTareOpening(boolean value) {
        settings.setBoolAndSave("useTareOpening", value);
    }

    public boolean isControlMRP() {
        return settings.getBooleanSafe("controlMRP", false);
    }

    public boolean isControlMRPAssigned() {
        return settings.getBooleanSafe("controlMRPAssigned", false);
    }


    /**
     * Контроль МРЦ; первое включение запоминается, чтобы его не включать повторно после активации лицензии
     */
    public void setControlMRP(boolean value) {
        settings.setBoolAndSave("controlMRP", value);
        settings.setBoolAndSave("controlMRPAssigned", true);
    }

    /**
     * @return true - тестовый контур ЕГАИС, null - еще не известно
     */
    public Boolean isTestCircuit() {
        return settings.containsKey("testCircuit") ? settings.getBooleanSafe("testCircuit", false) : null;
    }

    public void setTestCircuit(boolean value) {
        settings.setBoolAndSave("testCircuit", value);
    }

    public UtmToken getLastUsedUtmToken() {
        return getEnum("lastUsedUTMToken", UtmToken.class, UtmToken.not_inserted);
    }

    public void setLastUsedUTMToken(UtmToken token) {
        setEnum("lastUsedUTMToken", token);
    }

    public ZonedDateTime getUtmTokenCertificateExpiredOn() {
        return getZonedDateTime("utmTokenCertificateExpire");
    }

    /**
     * @return true - PIN ключа, с которым работал УТМ, отличается от PIN по умолчанию
     */
    public Boolean getUtmTokenHasCustomPin() {
        switch (getLastUsedUtmToken()) {
            case jacarta:
                return !DEFAULT_GOST_PIN_JACARTA.equals(getGostUserPINJacarta()) || !DEFAULT_PKI_PIN_JACARTA.equals(getPKIUserPINJacarta());
            case rutoken:
                return !DEFAULT_PIN_RUTOKEN.equals(getGostUserPINRutoken()) || !DEFAULT_PIN_RUTOKEN.equals(getPKIUserPINRutoken());
            default:
                return null;
        }
    }

    /**
     * @return срок, после которого обработанные документы ЕГАИС удаляются
     */
    public Duration getCutOffPeriod() {
        return Duration.ofDays(settings.getIntSafe("cutOffPeriodDays", 30));
    }

    /**
     * @return адреса для проверки связи УТМ с серверами (через запятую в checkUrls)
     */
    public List<String> getCheckUrls() {
        String value = settings.getString("checkUrls");
        return StringUtils.isBlank(value) ? Collections.emptyList()
                : Arrays.stream(StringUtils.split(value, ',')).map(String::trim).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
    }

    /**
     * @return сколько ждать готовности УТМ после его запуска
     */
    public Duration getWaitUTMStartedTimeout() {
        return Duration.ofSeconds(settings.getIntSafe("waitUTMStartedTimeout", 180));
    }

    public boolean isUseLocalUTMOrLocalhost() {
        return isUseLocalUTM() || StringUtils.equalsAnyIgnoreCase(getRemoteUTMHost(), LOCALHOST, "127.0.0.1");
    }

    public String getUTMHost() {
        return isUseLocalUTM() ? LOCALHOST : getRemoteUTMHost();
    }

    public int getUTMPort() {
        return isUseLocalUTM() ? DEFAULT_UTM_PORT : getRemoteUTMPort();
    }

    /**
     * @return адрес УТМ, например http://localhost:8080
     */
    public String getFullServiceURL() {
        return "http://" + getUTMHost() + ":" + getUTMPort();
    }

    public String getCheckURLForLocalUTM() {
        return "http://" + LOCALHOST + ":" + DEFAULT_UTM_PORT + "/";
    }

    public String getCheckTransportURLForLocalUTM() {
        return "http://" + LOCALHOST + ":" + DEFAULT_UTM_PORT + "/opt/out";
    }

    /**
     * @return true - УТМ задан: установлен свой или указан адрес удаленного
     */
    public boolean isUTMConfigured() {
        return isUseLocalUTM() ? isLocalUTMInstalled() : StringUtils.isNotBlank(getRemoteUTMHost());
    }

    /**
     * @return true - УТМ задан и, если он свой, запущен
     */
    public boolean isUTMOk() {
        return isUTMConfigured() && (!isUseLocalUTM() || isUTMStarted());
    }

    public boolean areEgaisFeaturesEnabled() {
        return isUseAcceptance() || isUseSaleRegistration() || isUseTareOpening();
    }

    /**
     * С 01.01.2026 ставка НДС 20% по умолчанию заменяется на 22%
     */
    public void switchTax22() {
        switchTax22(this::getDefaultTax, this::setDefaultTax);
    }

    // ---- свой УТМ: управление через сценарий cash (только Linux)

    public boolean isLocalUTMInstalled() {
        return utmCommand("installed", 60_000L) != null;
    }

    public boolean isUTMStarted() {
        return utmCommand("started", 60_000L) != null;
    }

    /**
     * @param utmPath установочный файл УТМ
     * @return true - УТМ установлен
     */
    public boolean installUTM(Path utmPath) {
        return utmCommand("install " + utmPath.toAbsolutePath().normalize(), 1_200_000L) != null && isLocalUTMInstalled();
    }

    public boolean startUTM() {
        return utmCommand("start", 1_200_000L) != null;
    }

    public void stopUTM() {
        utmCommand("stop", 1_200_000L);
    }

    public void uninstallUTM() {
        utmCommand("uninstall", 1_200_000L);
    }

    /**
     * @return ключ, вставленный в кассу
     */
    public UtmToken getUtmToken() {
        List<String> output = utmCommand("token", 60_000L);
        if (output == null) {
            return UtmToken.not_inserted;
        }
        return output.stream().map(StringUtils::trimToEmpty).filter(StringUtils::isNotEmpty).findFirst()
                .map(name -> {
                    try {
                        return UtmToken.valueOf(name);
                    } catch (IllegalArgumentException e) {
                        return UtmToken.not_inserted;
                    }
                }).orElse(UtmToken.not_inserted);
    }

    public boolean isTokenInstalled() {
        return getUtmToken() != UtmToken.not_inserted;
    }

    /**
     * @return вывод команды "cash utm ...", null - команда не выполнена (не Linux или ошибка)
     */
    private static List<String> utmCommand(String command, long timeout) {
        if (!SystemUtils.IS_OS_LINUX) {
            return null;
        }
        CommandLine commandLine = VikiBundleManager.getBean(CommandLine.class);
        if (commandLine == null) {
            return null;
        }
        try {
            return commandLine.execCommand("cash utm " + command, timeout);
        } catch (CommandLineException e) {
            LOG.debug("cash utm {}: {}", command, e.getMessage());
            return null;
        }
    }
}
