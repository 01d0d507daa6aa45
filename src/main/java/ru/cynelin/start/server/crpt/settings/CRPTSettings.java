/*
 * Keeps the settings for a remote marking server in a properties file: endpoint URLs, stored
 * tokens, an address identifier, a status timeout, a cached CDN host list, and emergency-situation
 * start and stop times. load() must run first. It reads the file, drops a CDN list kept in an
 * obsolete form or holding a single host, and clears a short token equal to either deprecated
 * constant. The CDN list is stored as one string plus a timestamp. getCdnInfoByHost parses it into
 * a map keyed by host, and setCDNSkipTime edits one entry and writes the list back. Storing a stop
 * time also removes the start time.
 */
package ru.cynelin.start.server.crpt.settings;

import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.crpt.objects.CdnInfo;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class CRPTSettings implements Settings<CRPTSettings> {
    private static final String DEPRECATED_SHORT_KEY_PRODUCTION = "DEPRECATED_PRODUCTION_SHORT_KEY_PLACEHOLDER";
    private static final String DEPRECATED_SHORT_KEY_BETA = "DEPRECATED_BETA_SHORT_KEY_PLACEHOLDER";

    /**
     * Value is in seconds; it is the fallback for getDocumentStatusTimeout.
     */
    public static final int DOCUMENT_STATUS_TIMEOUT = 30;
    /**
     * Every timestamp this class writes or parses uses this one pattern, so changing it breaks the
     * reading of values already stored.
     */
    public static final DateTimeFormatter TIME_FORMATTER = Pattern.DDMMYYYY_HHmm_dots_colon.formatter();

    private final Path path = Constants.PATH_CONFIG.resolve("crpt.properties");
    private SafeConfiguration settings;

    @Override
    public CRPTSettings load() {
        try {
            this.settings = SafeConfiguration.loadProperties(this.path);
            // Both repairs read the configuration loaded just above, and each saves the file only
            // when it changes something.
            repairCNDSettings();
            resetShortToken();
        } catch (Exception e) {
            throw new RuntimeException("Unable to load Lottery properties", e);
        }
        return this;
    }

    private void repairCNDSettings() {
        // A list starting with "[" is treated as the obsolete form, and a list that parses to
        // exactly one host is dropped too. An absent list parses to an empty map, so it is left
        // alone. The list and its timestamp are removed together, so getLastCdnInfoTime then
        // returns null.
        if (StringUtils.trimToEmpty(settings.getString("cdn_list", "")).startsWith("[") || getCdnInfoByHost().size() == 1) {
            settings.removeProperty("cdn_list");
            settings.removeProperty("cdn_list_time");
            settings.save();
        }
    }

    private void resetShortToken() {
        // A short token equal to either deprecated constant is replaced with null and saved.
        if (StringUtils.equalsAny(getShortToken(), DEPRECATED_SHORT_KEY_PRODUCTION, DEPRECATED_SHORT_KEY_BETA)) {
            setShortToken(null);
        }
    }

    public SafeConfiguration getConfig(){
        return settings;
    }

    public void save(){
        SafeConfiguration.writeProperties(this.path, this.settings);
    }

    /**
     * Настройка: «Использовать рабочий режим»
     */
    public boolean isUseProduction() {
        // When the key is absent, production is on unless develop mode is set; both base URL
        // getters branch on this value.
        return settings.getBooleanSafe("use_production", !DebugUtils.isDevelopMode());
    }

    /**
     * Настройка отправки логов в «Честный знак».
     */
    public boolean getUseSendLogsToCRPT() {
        return settings.getBooleanSafe("use_send_logs_crpt", false);
    }

    public void setUseSendLogsToCRPT(boolean isUse) {
        settings.setBoolAndSave("use_send_logs_crpt", isUse);
    }

    /**
     * FTP сервер для логов обмена с «Честным знаком», ftp://логин:пароль@хост:порт/каталог; null - не задан.
     */
    public String getLogsFtpUrl() {
        return settings.getString("logs_ftp_url");
    }

    /**
     * Базовый url для сервера «Честного знака» из настроек.
     * @return адрес сервера
     */
    public String getBaseURL() {
        // An explicit base_url overrides the production/sandbox choice entirely.
        return Optional.ofNullable(settings.getString("base_url"))
                .orElseGet(() -> isUseProduction() ? "https://markirovka.crpt.ru/api" : "https://markirovka.sandbox.crptech.ru/api");
    }

    /**
     * Базовый URL для получения справочника CDN.
     */
    public String getCDNBaseURL() {
        // The same override rule applies through cdn_base_url; outside production, it falls back
        // to the same sandbox address as getBaseURL.
        return Optional.ofNullable(settings.getString("cdn_base_url"))
                .orElseGet(() -> isUseProduction() ? "https://cdn.crpt.ru/api" : "https://markirovka.sandbox.crptech.ru/api");
    }

    /**
     * Сохранение long_token в настройках.
     * @param value значение токена, полученного с сервера «Честный знак».
     */
    public void setLongToken(String value) {
        settings.setStringAndSave("long_token", value);
    }

    /**
     * Получить сохраненный long_token из настроек.
     * @return значение токена, полученного с сервера «Честный знак».
     */
    public String getLongToken() {
        return settings.getString("long_token");
    }

    /**
     * Сохранение short_token в настройках.
     * @param value значение токена, полученного с сервера «Честный знак».
     */
    public void setShortToken(String value) {
        settings.setStringAndSave("short_token", value);
    }

    /**
     * Получить сохраненный short_token из настроек.
     * @return значение токена, полученного с сервера «Честный знак».
     */
    public String getShortToken() {
        return settings.getString("short_token");
    }

    /**
     * Идентификатор адреса в формате ФИАС.
     * @return идентификатор адреса в формате ФИАС.
     */
    public String getFiasId() {
        return settings.getString("fias_id");
    }

    public void setFiasId(String value) {
        settings.setStringAndSave("fias_id", value);
    }

    public Duration getDocumentStatusTimeout() {
        // The value is read as a long number of seconds; with no key, it is 30 seconds.
        return Duration.ofSeconds(settings.getLongSafe("document_status_timeout", DOCUMENT_STATUS_TIMEOUT));
    }

    public LocalDateTime getLastCdnInfoTime() {
        // Returns null when no list time is stored. Text that does not match TIME_FORMATTER makes
        // parse throw, whereas the emergency getters return null in that case.
        return Optional.ofNullable(settings.getString("cdn_list_time"))
                .map(s -> LocalDateTime.parse(s, TIME_FORMATTER))
                .orElse(null);
    }

    public void setCdnInfoList(Collection<CdnInfo> cdnInfoList) {
        // The list is saved before its timestamp, and each step writes the file separately.
        saveCdnInfoList(cdnInfoList);
        settings.setStringAndSave("cdn_list_time", Now.localDateTime().format(TIME_FORMATTER));
    }

    private void saveCdnInfoList(Collection<CdnInfo> cdnInfoList) {
        // Entries are joined with "|". getCdnInfoByHost() reads each one back as host;latency in
        // milliseconds;skip-till time.
        final String value = cdnInfoList.stream().map(CdnInfo::getParameterString).collect(Collectors.joining("|"));
        settings.setStringAndSave("cdn_list", value);
    }

    public Map<String, CdnInfo> getCdnInfoByHost() {
        // An absent key gives an empty, mutable map.
        if (!settings.containsKey("cdn_list")) {
            return new HashMap<>();
        }
        // Example: "a;120|b" yields two entries, host a with a 120 ms latency and host b with no
        // latency or skip time.
        return Stream.of(settings.getString("cdn_list", "").split("\\|"))
                .map(s -> {
                    String[] values = s.split(";");
                    CdnInfo cdn = new CdnInfo(values[0]);
                    // A bad latency or time is swallowed: fields parsed before the failure are
                    // kept, later ones stay unset, and the host is still returned. If the latency
                    // fails, the skip time is never read.
                    try {
                        if (values.length > 1 && StringUtils.isNotBlank(values[1])) {
                            cdn.setLatency(Duration.ofMillis(Long.parseLong(values[1])));
                        }
                        if (values.length > 2 && StringUtils.isNotBlank(values[2])) {
                            cdn.setSkipTillTime(LocalDateTime.parse(values[2], TIME_FORMATTER));
                        }
                    } catch (Exception ignored) {
                    }
                    return cdn;
                }).collect(Collectors.toMap(CdnInfo::getHost, Function.identity()));
    }

    public void setCDNSkipTime(String cdnHost, LocalDateTime skipTillTime) {
        Map<String, CdnInfo> cdnInfoByHost = getCdnInfoByHost();
        // Only a host already in the list is changed; an unknown host leaves the map as it is, and
        // the list is still rewritten.
        cdnInfoByHost.computeIfPresent(cdnHost, (s, cdnInfo) -> cdnInfo.setSkipTillTime(skipTillTime));
        // Only the list is rewritten; cdn_list_time is kept, so getLastCdnInfoTime still reports
        // the last full replacement.
        saveCdnInfoList(cdnInfoByHost.values());
    }

    public void setEmergencySituationStartTime(LocalDateTime value) {
        if (value != null) {
            this.settings.setStringAndSave("emergencySituationStartTime", value.format(TIME_FORMATTER));
        } else {
            // A null value removes the key, so the getter then returns null.
            this.settings.removePropertyAndSave("emergencySituationStartTime");
        }
    }

    public LocalDateTime getEmergencySituationStartTime() {
        try {
            String value = this.settings.getString("emergencySituationStartTime");
            return value != null ? LocalDateTime.parse(value, TIME_FORMATTER) : null;
        } catch (Exception e) {
            // Stored text that cannot be parsed reads as null instead of failing.
            return null;
        }
    }

    public void setEmergencySituationStopTime(LocalDateTime value) {
        if (value != null) {
            this.settings.setStringAndSave("emergencySituationStopTime", value.format(TIME_FORMATTER));
            // After a stop time is stored, the start time is removed, so
            // getEmergencySituationStartTime returns null until a new start is set.
            setEmergencySituationStartTime(null);
        } else {
            this.settings.removePropertyAndSave("emergencySituationStopTime");
        }
    }

    public LocalDateTime getEmergencySituationStopTime() {
        try {
            String value = this.settings.getString("emergencySituationStopTime");
            return value != null ? LocalDateTime.parse(value, TIME_FORMATTER) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
