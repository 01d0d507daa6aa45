package ru.cynelin.start.server.integration;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Settings of the key activation service, kept in integration.properties in the settings folder: the address
 * (url; when not set, the addresses of IntegrationConst, beta=true for the beta one) and the basic-auth login and
 * password of the requests.
 */
public class IntegrationSettings extends PropertiesSettings<IntegrationSettings> {

    public IntegrationSettings() {
        super("integration.properties");
    }

    public String getUrl() {
        String url = settings.getString("url");
        if (StringUtils.isNotBlank(url)) {
            return StringUtils.removeEnd(url, "/");
        }
        return settings.getBooleanSafe("beta", false) ? IntegrationConst.BETA_URL : IntegrationConst.PRODUCTION_URL;
    }

    public String getLogin() {
        return settings.getString("login");
    }

    public String getPassword() {
        return settings.getString("password");
    }
}
