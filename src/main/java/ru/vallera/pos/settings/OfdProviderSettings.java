package ru.vallera.pos.settings;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import ru.vallera.pos.ofd.OfdProvider;

/**
 * Справочник операторов ОФД: для каждого оператора ключи <id>.name, .inn, .host, .port, .url, .senderEmail, .oismHost, .oismPort, .order. Файл поставляется с кассой и не удаляется при сбросе настроек.
 * Хранятся в ofd_provider.properties в каталоге настроек.
 */
public class OfdProviderSettings extends PropertiesSettings<OfdProviderSettings> {

    public OfdProviderSettings() {
        super("ofd_provider.properties");
    }



    /**
     * @return операторы ОФД из файла, по порядку (ключ order)
     */
    public Stream<OfdProvider> getAllProviders() {
        Set<String> ids = new LinkedHashSet<>();
        settings.getKeys().forEachRemaining(key -> {
            if (key.contains(".")) {
                ids.add(StringUtils.substringBefore(key, "."));
            }
        });
        return ids.stream()
                .map(this::getProvider)
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(p -> ObjectUtils.defaultIfNull(p.getOrder(), 0)));
    }

    /**
     * @return оператор ОФД по идентификатору или null, если его нет в файле
     */
    public OfdProvider getProvider(String id) {
        if (id == null || settings.getString(id + ".host") == null) {
            return null;
        }
        String oismPort = settings.getString(id + ".oismPort");
        return new OfdProvider(id, settings.getIntSafe(id + ".order", 0), settings.getString(id + ".name"),
                settings.getString(id + ".inn"), getHost(id), getPort(id), settings.getString(id + ".url"),
                settings.getString(id + ".senderEmail"), getOismHost(id),
                StringUtils.isNumeric(oismPort) ? Integer.valueOf(oismPort) : null);
    }

    public String getHost(String id) {
        return settings.getString(id + ".host");
    }

    public int getPort(String id) {
        return settings.getIntSafe(id + ".port", 0);
    }

    public String getOismHost(String id) {
        return settings.getString(id + ".oismHost");
    }

    public Integer getOismPort(String id) {
        String value = settings.getString(id + ".oismPort");
        return StringUtils.isNumeric(value) ? Integer.valueOf(value) : null;
    }

    /**
     * @return true - у оператора нет адреса почты отправителя чеков
     */
    public boolean nonSenderEmail(String id) {
        return StringUtils.isBlank(settings.getString(id + ".senderEmail"));
    }

    public OfdProvider getTaxcomTest() {
        return OfdProvider.TAXCOM_TEST;
    }

    public OfdProvider getCynelinTest() {
        return OfdProvider.CYNELIN_TEST;
    }
}
