package ru.vallera.pos.ofd;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.settings.OfdProviderSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.lang.V;

/**
 * Информация об ОФД
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class OfdProvider implements Serializable {
    /**
     * Getters are hidden from JSON, so only the annotated fields name, inn, server_host,
     * server_port and check_url are written. Id, order, sender email and the OISM settings are
     * not.
     */
    private static final long serialVersionUID = -1000L;

    /* Идентификатор произвольного провайдера */
    private static final String CUSTOM_PROVIDER_ID = "custom";
    /**
     * Кабинет
     */
    public static final String KABINET_PROVIDER_ID = "kabinet";
    /**
     * Провайдер производителя
     */
    public static final String CYNELIN_PROVIDER_ID = "cynelin";
    /**
     * Тестовый внешний ОФД-провайдер такском
     */
    public static final String TAXCOM_TEST_ID = "taxcom_test";
    /**
     * Тестовый ОФД-провайдер производителя
     */
    public static final String CYNELIN_TEST_ID = "cynelin_test";

    public static final OfdProvider CUSTOM_PROVIDER;
    public static final OfdProvider TAXCOM_TEST;
    public static final OfdProvider CYNELIN_TEST;
    public static final String VIKI_PRINT_NULL_HOST = "0.0.0.0";


    static {
        // The test providers use the full constructor, which looks nothing up. The lookups in the
        // shorter constructor and in of() compare against their hosts, so these must exist first.
        // CUSTOM_PROVIDER has only an id, so its sender email is null.
        CUSTOM_PROVIDER = new OfdProvider().setId(CUSTOM_PROVIDER_ID);
        TAXCOM_TEST = new OfdProvider(TAXCOM_TEST_ID, 100, "Такском тест", "7704211201", "f1test.taxcom.ru", 7778, "https://receipt.taxcom.ru/", "ofd-receipts@vendor.example", "f1test.taxcom.ru", 7903);
        CYNELIN_TEST = new OfdProvider(CYNELIN_TEST_ID, 100, "Вендор тест", "7802870820", "beta-ofd.vendor.example", 21101, "https://ofd.vendor.example/check/", "ofd-receipts@vendor.example", "beta-ofd.vendor.example", 21101);
    }

    @JsonIgnore
    private String id;

    /** Порядок сортировки */
    @JsonIgnore
    private int order;

    /** Короткое имя оператора */
    @JsonProperty("name")
    private String name;

    /** ИНН оператора фискальных данных */
    @JsonProperty("inn")
    private String inn;

    /** Адрес сервера ОФД */
    @JsonProperty("server_host")
    private String host;

    /** Порт сервера ОФД */
    @JsonProperty("server_port")
    private int port;

    /** Адрес страницы проверки чеков */
    @JsonProperty("check_url")
    private String url;

    /** Почта отправителя */
    @JsonIgnore
    private String senderEmail;

    /** Адрес ОИСМ */
    @JsonIgnore
    private String oismHost;

    /** Порт для соединения с ОИСМ */
    @JsonIgnore
    private Integer oismPort;

    public OfdProvider() {

    }

    public OfdProvider(String name, String inn, String host, int port, String url, String oismHost, Integer oismPort) {
        // Id and sender email are looked up from the host, e.g. "beta-ofd.vendor.example" gives
        // the id "cynelin_test".
        this(getIdByAddress(host), 0, name, inn, host, port, url, getSenderEmailByHost(host), oismHost, oismPort);
    }

    public OfdProvider(String id, String name, String inn, String host, int port, String url, String senderEmail, String oismHost, Integer oismPort) {
        this(id, 0, name, inn, host, port, url, senderEmail, oismHost, oismPort);
    }

    /**
     * @param id Идентификатор
     * @param order Порядок сортировки
     * @param name Название
     * @param inn ИНН
     * @param host Адрес
     * @param port Порт
     * @param url URL проверки чековой ленты
     * @param senderEmail Почта отправителя
     * @param oismHost HOST дополнительного сервиса интеграции (ОИСМ), "0.0.0.0" считается пустым
     * @param oismPort Порт дополнительного сервиса интеграции (ОИСМ), 0 считается пустым
     */
    public OfdProvider(String id, int order, String name, String inn, String host, int port, String url, String senderEmail, String oismHost, Integer oismPort) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.inn = inn;
        this.host = host;
        this.port = port;
        this.url = url;
        this.senderEmail = senderEmail;
        this.oismHost = VIKI_PRINT_NULL_HOST.equals(oismHost) ? null : oismHost;
        this.oismPort = oismPort == null || oismPort == 0 ? null : oismPort;
    }

    public static OfdProvider of(String name, String inn, String host, int port, String url, String oismHost, Integer oismPort) {
        // With a blank host, the provider is looked up in settings by INN, ignoring case, and the
        // other arguments are dropped. If none matches, the shared CUSTOM_PROVIDER instance is
        // returned, so setters on the result change it for every caller.
        return StringUtils.isBlank(host) ? SettingsManager.getSettings(OfdProviderSettings.class).getAllProviders()
            .filter(p -> StringUtils.equalsIgnoreCase(p.getInn(), inn))
            .findFirst()
            .orElse(CUSTOM_PROVIDER) :
            new OfdProvider(getIdByAddress(host), 0, name, inn, host, port, url, getSenderEmailByHost(host), oismHost, oismPort);
    }

    /* Метод вычисления почты отправителя для провайдера по его адресу */
    private static String getSenderEmailByHost(String host) {
        // The test hosts are matched first. Any other host takes the email of the first configured
        // provider with that host, or null through CUSTOM_PROVIDER.
        if (StringUtils.equalsIgnoreCase(host, CYNELIN_TEST.host)) {
            return CYNELIN_TEST.senderEmail;
        }

        if (StringUtils.equalsIgnoreCase(host, TAXCOM_TEST.host)) {
            return TAXCOM_TEST.senderEmail;
        }

        return SettingsManager.getSettings(OfdProviderSettings.class).getAllProviders()
            .filter(p -> StringUtils.equalsIgnoreCase(p.getHost(), host))
            .findFirst()
            .orElse(CUSTOM_PROVIDER).getSenderEmail();
    }

    /**
     * Получение идентификатора провайдера по его адресу. Если нет такого провайдера - произвольный
     *
     * @param ofdAddress Адрес
     * @return Идентификатор
     */
    public static String getIdByAddress(String ofdAddress) {
        // Hosts must match whole, ignoring case. "OFD.vendor.example" gives "cynelin", while
        // other hosts fall through to settings and give "custom" when none matches.
        if (StringUtils.equalsIgnoreCase(ofdAddress, CYNELIN_TEST.host)) {
            return CYNELIN_TEST_ID;
        }

        if (StringUtils.equalsIgnoreCase(ofdAddress, "ofd.vendor.example")) {
            return CYNELIN_PROVIDER_ID;
        }

        if (StringUtils.equalsIgnoreCase(ofdAddress, TAXCOM_TEST.host)) {
            return TAXCOM_TEST_ID;
        }

        return SettingsManager.getSettings(OfdProviderSettings.class).getAllProviders()
            .filter(p -> StringUtils.equalsIgnoreCase(p.getHost(), ofdAddress))
            .findFirst()
            .orElse(CUSTOM_PROVIDER)
            .getId();
    }

    public String getId() {
        return id;
    }

    public OfdProvider setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Never null. Order is 0 except for the built-in test providers, which use 100.
     */
    public Integer getOrder() {
        return order;
    }

    public OfdProvider setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getInn() {
        return inn;
    }

    public OfdProvider setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String email) {
        this.senderEmail = email;
    }

    /**
     * Only the id decides this, and other fields may still be empty.
     */
    public boolean isNull() {
        return StringUtils.isEmpty(id);
    }

    /**
     * Unlike getInvalidFields, id is required here and host is not.
     */
    public boolean isValid() {
        return this.port != 0
            && StringUtils.isNotEmpty(id)
            && StringUtils.isNotEmpty(this.name)
            && StringUtils.isNotEmpty(this.inn);
    }

    public boolean isInvalid() {
        return !isValid();
    }

    /**
     * @return Названия НЕ заполненных полей в локализации
     */
    public List<String> getInvalidFields() {
        // Labels come in a fixed order (name, host, port, INN), and the list is empty when all are
        // filled.
        List<String> result = new LinkedList<>();
        if (StringUtils.isEmpty(this.name)) {
            result.add(V.L("Settings.KKT.Name"));
        }
        if (StringUtils.isEmpty(this.host)) {
            result.add(V.L("Settings.KKT.Host"));
        }
        if (this.port == 0) {
            result.add(V.L("Settings.KKT.Port"));
        }
        if (StringUtils.isEmpty(this.inn)) {
            result.add(V.L("Settings.KKT.ShortINN"));
        }
        return result;
    }

    public boolean compareById(OfdProvider ofdProvider) {
        // The argument must not be null.
        return Objects.equals(id, ofdProvider.getId());
    }

    /**
     * Возвращает локализованные имя провайдера
     * @return имя провайдера
     */
    public String getVisibleName() {
        // An empty id gives an empty name. Only the custom provider gets a localized label, which
        // includes its name when one is set.
        if (isNull()) {
            return "";
        }
        if (!isCustom()) {
            return getName();
        }
        if (StringUtils.isNotBlank(getName())) {
            return V.L("Settings.KKT.CustomProviderWithName", getName());
        }
        return V.L("Settings.KKT.CustomProvider");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfdProvider that = (OfdProvider) o;

        // senderEmail and the OISM fields are left out of both equals and hashCode, so providers
        // differing only in them are equal.
        if (order != that.order) return false;
        if (port != that.port) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(inn, that.inn)) return false;
        if (!Objects.equals(host, that.host)) return false;
        return Objects.equals(url, that.url);
    }

    @Override
    public String toString() {
        return "OfdProvider{" +
            "id='" + id + '\'' +
            ", order=" + order +
            ", name='" + name + '\'' +
            ", inn='" + inn + '\'' +
            ", host='" + host + '\'' +
            ", port=" + port +
            ", url=" + url +
            '}';
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + order;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (inn != null ? inn.hashCode() : 0);
        result = 31 * result + (host != null ? host.hashCode() : 0);
        result = 31 * result + port;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * @return Находится ли сервер провайдера на домене производителя
     */
    public boolean isCynelin() {
        // The suffix is matched without a leading dot, so any host ending in this text counts,
        // including the test host.
        return StringUtils.endsWithIgnoreCase(this.host, "vendor.example");
    }

    /**
     * @return Не находится ли сервер провайдера на домене производителя
     */
    public boolean isNotCynelin() {
        return !isCynelin();
    }

    /**
     * @return Является ли произвольным провайдером
     */
    public boolean isCustom() {
        return CUSTOM_PROVIDER_ID.equalsIgnoreCase(id);
    }

    /**
     * @return Является ли тестовым провайдером такском
     */
    public boolean isTaxcomTest() {
        return TAXCOM_TEST_ID.equalsIgnoreCase(this.id);
    }

    public String getOismHost() {
        return oismHost;
    }

    public void setOismHost(String value) {
        this.oismHost = StringUtils.trimToNull(value);
    }

    public Integer getOismPort() {
        return oismPort;
    }

    public void setOismPort(Integer value) {
        // 0 is stored as null, as in the constructor.
        this.oismPort = Optional.ofNullable(value).filter(v -> v != 0).orElse(null);
    }

    /**
     * Проверяет поддержку провайдером ОФД соответствующей ФФД
     * @param ffdVersion версия ФФД проверяемого документа
     * @return true, если провайдер произвольный, или версия поддерживается ФФД 1.05, или заданы адрес и порт ОИСМ
     */
    public boolean compatibleFor(FFDVersion ffdVersion) {
        return isCustom() || FFDVersion.FFD_v1_05.isSupported(ffdVersion) || ObjectUtils.allNotNull(getOismHost(), getOismPort());
    }
}
