/*
 * Keeps the local-module connection settings in one properties file under the config directory.
 * load() reads the file into a SafeConfiguration, and it must run before any getter or setter,
 * because until then the configuration field is null. Each getter reads one key with its own
 * fallback, and each setter writes one key and persists the file at once.
 */
package ru.cynelin.start.server.crpt.settings;

import java.nio.file.Path;

import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class CRPTLocalModuleSettings implements Settings<CRPTLocalModuleSettings>{
    private static final int DEFAULT_LOCAL_MODULE_PORT = 5995;
    /**
     * Each instance resolves the same file name under the shared config directory, so separate
     * instances read and write one file.
     */
    private final Path path = Constants.PATH_CONFIG.resolve("crpt_local.properties");
    private SafeConfiguration localCRPTModuleSettings;

    public SafeConfiguration getConfig(){
        return localCRPTModuleSettings;
    }

    public void save(){
        SafeConfiguration.writeProperties(this.path, this.localCRPTModuleSettings);
    }

    @Override
    public CRPTLocalModuleSettings load() {
        try {
            // Any failure while reading is rethrown unchecked, so load() either returns this with
            // the configuration set or throws.
            this.localCRPTModuleSettings = SafeConfiguration.loadProperties(this.path, false);
        } catch (Exception e) {
            throw new RuntimeException("Unable to load CRPTLocal properties", e);
        }
        return this;
    }

    public String getLogin(){
        // There is no default, so this returns null when no login is stored; the password getter
        // behaves the same way.
        return localCRPTModuleSettings.getString("Login", null);
    }

    public void setLogin(String login) {
        localCRPTModuleSettings.setStringAndSave("Login", login);
    }

    public String getPassword() {
        return localCRPTModuleSettings.getString("Password", null);
    }

    public void setPassword(String password) {
        localCRPTModuleSettings.setStringAndSave("Password", password);
    }

    public String getServerHost(){
        return localCRPTModuleSettings.getString("localCRPTModuleAddress", "127.0.0.1");
    }

    public void setServerHost(String value){
        // Unlike the other setters, this writes the key and then calls save(), which rewrites the
        // whole file from the in-memory configuration.
        localCRPTModuleSettings.setProperty("localCRPTModuleAddress", value);
        save();
    }

    /**
     * Порт локального сервиса «Честный Знак».
     */
    public int getLocalCRPTModulePort() {
        // Falls back to DEFAULT_LOCAL_MODULE_PORT, 5995, when the key is absent.
        return localCRPTModuleSettings.getIntSafe("localCRPTModulePort", DEFAULT_LOCAL_MODULE_PORT);
    }

    public void setLocalCRPTModulePort(String port) {
        // The port text is stored exactly as given; only getLocalCRPTModulePort reads it as an
        // integer.
        this.localCRPTModuleSettings.setPropertyAndSave("localCRPTModulePort", port);
    }

    /**
     * Использовать локальный модуль «Честный Знак».
     * @return true - использовать локальный модуль
     */
    public boolean useLocalCRPTModule() {
        // The stored key name differs from the method name, and the default is false, so the
        // module stays off until the key is set.
        return localCRPTModuleSettings.getBooleanSafe("useLocalCRPTModuleDatabase", false);
    }

    public void setUseLocalCRPTModule(boolean value) {
        localCRPTModuleSettings.setBoolAndSave("useLocalCRPTModuleDatabase", value);
    }

    public String getApiVersion() {
        // Falls back to "v1" when no version is stored.
        return localCRPTModuleSettings.getString("apiVersion", "v1");
    }

    public void setApiVersion(String version) {
        localCRPTModuleSettings.setStringAndSave("apiVersion", version);
    }

}
