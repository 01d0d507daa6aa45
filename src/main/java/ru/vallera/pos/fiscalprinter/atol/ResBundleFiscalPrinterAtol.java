package ru.vallera.pos.fiscalprinter.atol;

import java.util.ResourceBundle;

import ru.vallera.pos.localization.CoreResBundle;

/**
 * Тексты принтера АТОЛ из бандла res-fiscalPrinterAtol.
 */
public class ResBundleFiscalPrinterAtol {

    private static final String BUNDLE_NAME = "res-fiscalPrinterAtol";

    private static ResourceBundle resourceBundle = CoreResBundle.getResBundleForName(BUNDLE_NAME);

    public static String getString(String key) {
        return resourceBundle.getString(key);
    }
}
