/*
 * Wraps the esm.properties file in the config directory as a SafeConfiguration and exposes typed
 * getters and setters over its keys. load must run before any accessor, because settings stays
 * null until then and every accessor dereferences it. Every setter calls an AndSave method of
 * SafeConfiguration. save writes the whole configuration back to the same path. Getters apply
 * defaults where a key has no value.
 */
package ru.cynelin.start.server.esm;

import java.nio.file.Path;
import java.util.Optional;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class ESMSettings implements Settings<ESMSettings> {
    private static final int DEFAULT_LOCAL_MODULE_PORT = 50063;

    /**
     * Resolved once per instance under Constants.PATH_CONFIG; load and save both use this same
     * path.
     */
    private final Path path = Constants.PATH_CONFIG.resolve("esm.properties");
    private SafeConfiguration settings;

    @Override
    public ESMSettings load() {
        this.settings = SafeConfiguration.loadProperties(path);
        return this;
    }

    public SafeConfiguration getConfig() {
        return settings;
    }

    public void save() {
        SafeConfiguration.writeProperties(path, settings);
    }

    public String getBaseURL() {
        // If getString yields null for base_url, the URL falls back to ESMConst.URL, so callers
        // always get a non-null base.
        return Optional.ofNullable(settings.getString("base_url"))
                .orElse(ESMConst.URL);
    }

    public void setCheckMarkCodes(boolean val) {
        settings.setBoolAndSave("use", val);
    }

    public boolean isCheckMarkCodes() {
        // Defaults to false, so mark-code checking stays off until the use key is written.
        return settings.getBooleanSafe("use", false);
    }

    public void setLogin(String value) {
        settings.setStringAndSave("Login", value);
    }

    public String getLogin() {
        return settings.getString("Login");
    }
    public void setPassword(String value) {
        settings.setStringAndSave("Password", value);
    }

    public String getPassword() {
        return settings.getString("Password");
    }

    public String getEsmCRPTControllerServerHost() {
        return settings.getString("esmCRPTControllerAddress");
    }

    public void setEsmCRPTControllerServerHost(String value) {
        settings.setPropertyAndSave("esmCRPTControllerAddress", value);
    }

    public void setEsmCRPTControllerPort(String port) {
        settings.setPropertyAndSave("esmCRPTControllerPort", port);
    }

    public int getEsmCRPTControllerPort() {
        // The port is stored as a string by setEsmCRPTControllerPort and parsed here. It falls
        // back to DEFAULT_LOCAL_MODULE_PORT, 50063, when getIntSafe cannot supply a stored value.
        return settings.getIntSafe("esmCRPTControllerPort", DEFAULT_LOCAL_MODULE_PORT);
    }

    public void setCheckChangeLmSettingsSuccess(boolean value) {
        settings.setBoolAndSave("changeLmSettingsSuccess", value);
    }
    public boolean isCheckChangeLmSettingsSuccess() {
        // Defaults to true, unlike the use flag, so a missing key reads as a successful LM
        // settings change.
        return settings.getBooleanSafe("changeLmSettingsSuccess", true);
    }
}
