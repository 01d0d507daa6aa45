package ru.cynelin.start.license;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Настройки сервера лицензий: use - ключи активирует сервер лицензий, url - его адрес.
 * Хранятся в license_server.properties в каталоге настроек.
 */
public class LicenseServerSettings extends PropertiesSettings<LicenseServerSettings> {

    public LicenseServerSettings() {
        super("license_server.properties");
    }

    public boolean isUse() {
        return settings.getBooleanSafe("use", false);
    }

    public String getUrl() {
        return settings.getString("url");
    }
}
