/*
 * Receives excise barcodes and, when one came from keyboard input while the scanner settings ask
 * for a warning, shows a warning dialog before handling it. The two-argument default either passes
 * the barcode straight to the one-argument handler or hands the dialog three callbacks: the
 * settings setter for hiding the warning, a re-run of the handler with the same barcode, and a
 * reshow of whatever dialog was open before.
 */
package ru.vallera.viki.core.events;

import ru.vallera.pos.settings.ScannerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;

public interface ExciseEventListener {

    /**
     * Read from the settings manager once when the interface is initialised and shared by every
     * implementer.
     */
    ScannerSettings scannerSettings = SettingsManager.getSettings(ScannerSettings.class);

    void onExciseBarcode(String barcode);

    default void onExciseBarcode(String barcode, boolean scannedFromKeyboard) {
        if (scannedFromKeyboard && scannerSettings.isShowKeyboardWarning()) {
            DialogManager dialogManager = UIManager.getUISync().getDialogManager();
            // Captured before the warning replaces it so it can be shown again; it is null when no
            // dialog is open.
            Entity<?, ?, ?> currentDialog = dialogManager.getCurrentDialog();
            dialogManager.showDialog(DialogsCommons.getKeyboardScannerWarning(
                    scannerSettings::setHideKeyboardWarning,
                    () -> onExciseBarcode(barcode),
                    () -> {
                        if (currentDialog != null) {
                            dialogManager.showDialog(currentDialog);
                        }
                    }
            ));
        } else {
            onExciseBarcode(barcode);
        }
    }
}
