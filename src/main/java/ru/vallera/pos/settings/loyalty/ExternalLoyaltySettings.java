package ru.vallera.pos.settings.loyalty;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Внешняя программа лояльности: выбранный модуль
 * Хранятся в external_loyalty.properties в каталоге настроек.
 */
public class ExternalLoyaltySettings extends PropertiesSettings<ExternalLoyaltySettings> {

    public ExternalLoyaltySettings() {
        super("external_loyalty.properties");
    }

    public String getPlugin() {
        return settings.getString("plugin");
    }

    public void setPlugin(String value) {
        setString("plugin", value);
    }
}
