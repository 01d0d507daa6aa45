/*
 * Looks up localized customer display strings by key in the res-customerDisplay bundle, which
 * CoreResBundle loads once when the class initializes.
 */
package ru.vallera.pos.customerdisplay;

import java.util.ResourceBundle;

import ru.vallera.pos.localization.CoreResBundle;

public class ResBundleCustomerDisplay {

	private static final String BUNDLE_NAME = "res-customerDisplay";
	private static ResourceBundle resourceBundle = CoreResBundle.getResBundleForName(BUNDLE_NAME);

	public static String getString(String key) {
		return resourceBundle.getString(key);
	}

}
