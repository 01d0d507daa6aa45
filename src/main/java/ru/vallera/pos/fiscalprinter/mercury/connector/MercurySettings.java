/*
 * Holds the Mercury printer settings in mercury_printer.properties under the config directory.
 * load must run before any getter or setter, since settings is null until then. A missing session
 * key is filled in from the plugin configuration.
 */
package ru.vallera.pos.fiscalprinter.mercury.connector;

import java.nio.file.Path;

import ru.vallera.pos.serial.StartModuleConfig;
import ru.vallera.pos.settings.Settings;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class MercurySettings implements Settings<MercurySettings> {
	private static final String SESSION_KEY = "sessionKey";
	private static final String DEBUG = "debug";

	private final Path settingsPath = Constants.PATH_CONFIG.resolve("mercury_printer.properties");
	private SafeConfiguration settings;

	/**
	 * Wraps any failure in a RuntimeException, and returns this so calls can be chained.
	 */
	@Override
	public MercurySettings load() {
		try {
			settings = SafeConfiguration.loadProperties(settingsPath);
			// если ключа сессии нет в файле настроек, берём его из конфигурации плагина
			if (!settings.containsKey(SESSION_KEY)) {
				setSessionKey(StartModuleConfig.getPluginKeyValue(Constants.FISCAL_PRINTER, "mercury", SESSION_KEY));
			}
			return this;
		} catch (Exception e) {
			throw new RuntimeException("Unable to load properties", e);
		}
	}

	/**
	 * Writes every key currently held, not just changed ones.
	 */
	public void save() {
		SafeConfiguration.writeProperties(settingsPath, settings);
	}

	public SafeConfiguration getConfig() {
		return settings;
	}

	public String getSessionKey() {
		return settings.getString(SESSION_KEY);
	}

	public void setSessionKey(String sessionKey) {
		settings.setStringAndSave(SESSION_KEY, sessionKey);
	}

	/**
	 * Gives false when the debug key is absent.
	 */
	public boolean isDebug() {
		return settings.getBooleanSafe(DEBUG, false);
	}
}
