package ru.vallera.pos.localization;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import ru.vallera.util.DefaultResourceBundle;

/**
 * Локализация для ядра
 */
public class CoreResBundle extends DefaultResourceBundle {

    /**
     * Название бандла
     */
	private static final String BUNDLE_NAME = "res-common";
	private static ResourceBundle coreBundle = getResBundleForName(BUNDLE_NAME);
	private static final String resPrefix = "res-";

    public CoreResBundle(String moduleName) {
		super(moduleName);

		// Names may come with or without the prefix: "kkt" and "res-kkt" both load "res-kkt".
		if(moduleName.startsWith(resPrefix)) {
			moduleBundle = ResourceBundle.getBundle(moduleName);
		}
		else{
			moduleBundle = ResourceBundle.getBundle(resPrefix + moduleName);
		}

		// The common bundle is built while coreBundle is still null, so only other bundles take it
		// as parent. Their missing keys then fall back to it.
		if (!moduleName.equals(BUNDLE_NAME)) {
			setParent(coreBundle);
		}
	}

	public CoreResBundle(String moduleName, ResourceBundle parent) {
		super(moduleName, parent);

		if(moduleName.startsWith(resPrefix)) {
			moduleBundle = ResourceBundle.getBundle(moduleName);
		}
		else{
			moduleBundle = ResourceBundle.getBundle(resPrefix + moduleName);
		}
		// Here the given parent replaces the common bundle as the fallback.
		setParent(parent);
	}

	/**
	 * Находит ресурс бандл по имени, в случае отсутствия он будет создан
	 * */
	public static ResourceBundle getResBundleForName(String moduleName) {
		return resMap.computeIfAbsent(moduleName, CoreResBundle::new);
	}

	/**
	 * Находит ресурс бандл по имени, в случае отсутствия он будет создан, а родителем ему будет parent бандл
	 * */
	public static ResourceBundle getResBundleForName(String moduleName, ResourceBundle parent) {
		// Bundles are cached by module name only, so if one already exists the given parent is
		// ignored.
		return resMap.computeIfAbsent(moduleName, name -> new CoreResBundle(name, parent));
	}

	/**
	 * Находит ресурс бандл по имени, в случае отсутствия он будет создан, а родителем ему будет parent бандл
	 * */
	public static ResourceBundle getResBundleForName(String moduleName, String parentModuleName) {
		return getResBundleForName(moduleName, getResBundleForName(parentModuleName));
	}

	public static String getStringCommon(String key) {
		try {
			return coreBundle.getString(key);
		}
		catch (MissingResourceException mre) {
			return "!"+key+"!";
		}
	}

	public static String getString(String moduleName, String key) {
		String result;

		try {
			// A missing key, or a missing bundle on first creation, yields the key wrapped in
			// exclamation marks, e.g. "!Title!".
			result = getResBundleForName(moduleName).getString(key);
		}
		catch (MissingResourceException mre) {
			result = "!"+key+"!";
		}

		return result;
	}

	public static String getString(String parentModuleName, String moduleName, String key) {
		try {
			ResourceBundle parentRB = getResBundleForName(parentModuleName);
			return getResBundleForName(moduleName, parentRB).getString(key);
		}
		catch (MissingResourceException mre) {
			return "!"+key+"!";
		}
	}

}
