/*
 * Loads resource bundles by name, adding the "res-" prefix when it is absent, and caches each one
 * in resMap under the name as passed. Each bundle is linked to a parent so that lookups fall back
 * along the chain. The common bundle is built when the class loads and is the default parent. The
 * getString helpers return "!key!" instead of throwing when a key is missing.
 */
package ru.vallera.pos.localization;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import ru.vallera.util.DefaultResourceBundle;

public class CoreResBundle extends DefaultResourceBundle{

	private final static String BUNDLE_NAME = "res-common";
	
	/**
	 * Built during class initialisation through the same cache. Its name already has the prefix
	 * and equals BUNDLE_NAME, so it gets no parent.
	 */
	static private ResourceBundle coreBundle = getResBundleForName(BUNDLE_NAME);
	private static final String resPrefix = "res-";

	public CoreResBundle(String bundleName) {
		super(bundleName);
		if(bundleName.startsWith(resPrefix))
			moduleBundle = ResourceBundle.getBundle(bundleName);
		else
			moduleBundle = ResourceBundle.getBundle(resPrefix + bundleName);
		// Skipping the common bundle itself keeps it from becoming its own parent.
		if(!bundleName.equals(BUNDLE_NAME))
			setParent(coreBundle);
	}
	
	public CoreResBundle(String bundleName,ResourceBundle parentRB) {
		super(bundleName,parentRB);
		if(bundleName.startsWith(resPrefix))
			moduleBundle = ResourceBundle.getBundle(bundleName);
		else
			moduleBundle = ResourceBundle.getBundle(resPrefix + bundleName);
		setParent(parentRB);
	}
	
	static public ResourceBundle getResBundleForName(String bundleName) {
		Object o = resMap.get(bundleName);
		if(o==null) {
			o = new CoreResBundle(bundleName);
			resMap.put(bundleName, o);
		}
		return (ResourceBundle)o;
	}
	
	/**
	 * A cached bundle is returned unchanged, so parentRB only takes effect the first time a name
	 * is requested.
	 */
	static public ResourceBundle getResBundleForName(String bundleName,ResourceBundle parentRB) {
		Object o = resMap.get(bundleName);
		if(o==null) {
			o = new CoreResBundle(bundleName,parentRB);
			resMap.put(bundleName, o);
		}
		return (ResourceBundle)o;
	}

	static public ResourceBundle getResBundleForName(String bundleName,String parentBundleName) {
		return getResBundleForName(bundleName, getResBundleForName(parentBundleName));
	}
	
	static public String getStringCommon(String key) {
		String result;
		try {
			result = coreBundle.getString(key);
		} catch(MissingResourceException mre) {
			result = "!"+key+"!";
		}
		return result;
	}

	static public String getString(String bundleName,String key) {
		String result;
		try {
			result = getResBundleForName(bundleName).getString(key);
		} catch(MissingResourceException mre) {
			result = "!"+key+"!";
		}
		return result;
	}
	
	static public String getString(String parentBundleName,String bundleName,String key) {
		String result;
		try {
			// The parent is resolved first, so it in turn falls back to the common bundle.
			ResourceBundle parentRB = getResBundleForName(parentBundleName);
			parentRB = getResBundleForName(bundleName,parentRB);
			result = parentRB.getString(key);
		} catch(MissingResourceException mre) {
			result = "!"+key+"!";
		}
		return result;
	}
	
}
