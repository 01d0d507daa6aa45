package ru.vallera.pos.bank;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import ru.vallera.pos.localization.CoreResBundle;

/**
 * Строки банковских модулей (бандл res-bank).
 */
public class ResBundleBank {

	private static final String BUNDLE_NAME = "res-bank";

	private static ResourceBundle resourceBundle = CoreResBundle.getResBundleForName(BUNDLE_NAME);

	public static String getString(String key) {
		// Throws MissingResourceException if the key is absent.
		return resourceBundle.getString(key);
	}

	/**
	 * @return строка с подставленными аргументами ({0}, {1}, ...)
	 */
	public static String getString(String key, Object[] args) {
		return MessageFormat.format(getString(key), args);
	}
}
