/*
 * Lets the user activate a license key by typing it into an input dialog or by scanning a barcode,
 * then completes with the activation scenario's boolean result.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.BarcodeEventListener;
import ru.vallera.viki.core.scenarios.about.ActivateKeyScenario;
import ru.vallera.viki.core.scenarios.about.InputActivationKeyScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;

/**
 * Сценарий ввода ключа активации
 */
public class InputActivationKeyScenarioImpl implements InputActivationKeyScenario, BarcodeEventListener {
    @UI
    private DialogManager dialogManager;

    @Use
    private ActivateKeyScenario activateScenario;

    @Override
    public void executeSynced() {
        // The dialog sends the entered text to activate, and its second callback completes the
        // scenario without a result; the keyboard opens in the English layout.
        dialogManager.showInputDialog(DialogsSettings.inputActivationKey(this::activate, this::completeScenarioVoidResult), ShowKeyboardTask.stringTask(KeyboardLayout.ENG));
    }

    private void activate(String activationKey) {
        // An empty result from the activation scenario counts as false.
        completeScenario(activateScenario.runWith(activationKey).orElse(false));
    }

    @Override
    public void eventBarcode(String barcode) {
        // Scans that fail the license key validator are ignored, so an unrelated barcode does not
        // end the scenario.
        if (DialogsSettings.LICENSE_KEY_VALIDATOR.valid(barcode)) {
            activate(barcode);
        }
    }
}
