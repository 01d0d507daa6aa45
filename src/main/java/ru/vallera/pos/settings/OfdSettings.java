package ru.vallera.pos.settings;

import org.apache.commons.lang3.StringUtils;
import ru.vallera.pos.ofd.OfdProvider;

/**
 * Оператор ОФД, с которым зарегистрирована ККТ
 * Хранятся в ofd.properties в каталоге настроек.
 */
public class OfdSettings extends PropertiesSettings<OfdSettings> {

    public OfdSettings() {
        super("ofd.properties");
    }

    public String getProvider() {
        return settings.getString("provider.id");
    }

    public String getSenderEmail() {
        return settings.getString("senderEmail");
    }

    public void setSenderEmail(String value) {
        setString("senderEmail", value);
    }

    public String getAutomatNumber() {
        return settings.getString("automatNumber");
    }

    public void setAutomatNumber(String value) {
        setString("automatNumber", value);
    }

    public String getQRCodeURL() {
        return settings.getString("qrCodeURL");
    }


    /**
     * @return оператор ОФД, с которым зарегистрирована ККТ; null - не задан
     */
    public OfdProvider getOfdProvider() {
        String host = settings.getString("provider.host");
        if (host == null) {
            return null;
        }
        String oismPort = settings.getString("provider.oismPort");
        return new OfdProvider(getProvider(), settings.getIntSafe("provider.order", 0), settings.getString("provider.name"),
                settings.getString("provider.inn"), host, settings.getIntSafe("provider.port", 0), settings.getString("provider.url"),
                getSenderEmail(), settings.getString("provider.oismHost"), StringUtils.isNumeric(oismPort) ? Integer.valueOf(oismPort) : null);
    }

    public void setOfdProvider(OfdProvider provider) {
        if (provider == null) {
            for (String key : new String[]{"id", "order", "name", "inn", "host", "port", "url", "oismHost", "oismPort"}) {
                settings.removeProperty("provider." + key);
            }
            save();
            return;
        }
        setString("provider.id", provider.getId());
        setNumber("provider.order", provider.getOrder());
        setString("provider.name", provider.getName());
        setString("provider.inn", provider.getInn());
        setString("provider.host", provider.getHost());
        setNumber("provider.port", provider.getPort());
        setString("provider.url", provider.getUrl());
        setString("provider.oismHost", provider.getOismHost());
        setNumber("provider.oismPort", provider.getOismPort());
        if (provider.getSenderEmail() != null) {
            setSenderEmail(provider.getSenderEmail());
        }
    }
}
