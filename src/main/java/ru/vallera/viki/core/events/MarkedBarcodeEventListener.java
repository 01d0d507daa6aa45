/*
 * Receives parsed marking codes and can put a keyboard-input warning in front of them. When the
 * code was typed from the keyboard and the scanner settings still show the warning, the
 * two-argument default opens a warning dialog. That dialog gets the setter for hiding the warning,
 * a callback that handles the same code, and a callback that reopens the previous dialog.
 * Otherwise it passes the code straight to the one-argument handler.
 */
package ru.vallera.viki.core.events;

import ru.vallera.pos.settings.ScannerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.cynelin.edo.ParsedExciseBarcode;

public interface MarkedBarcodeEventListener {

    /**
     * A single settings instance, loaded when the interface initialises and shared by all
     * implementers.
     */
    ScannerSettings scannerSettings = SettingsManager.getSettings(ScannerSettings.class);

    /**
     * Распознанный маркировочный код
     *
     * @param barcode DataMatrix код
     */
    void onMarkedBarcode(ParsedExciseBarcode barcode);

    default void onMarkedBarcode(ParsedExciseBarcode barcode, boolean scannedFromKeyboard) {
        if (scannedFromKeyboard && scannerSettings.isShowKeyboardWarning()) {
            DialogManager dialogManager = UIManager.getUISync().getDialogManager();
            // Saved before the warning takes over the dialog slot; it stays null if nothing was
            // open, so nothing is reopened.
            Entity<?, ?, ?> currentDialog = dialogManager.getCurrentDialog();
            dialogManager.showDialog(DialogsCommons.getKeyboardScannerWarning(
                    scannerSettings::setHideKeyboardWarning,
                    () -> onMarkedBarcode(barcode),
                    () -> {
                        if (currentDialog != null) {
                            dialogManager.showDialog(currentDialog);
                        }
                    }
            ));
        } else {
            onMarkedBarcode(barcode);
        }
    }
}
