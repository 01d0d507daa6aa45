/*
 * Shows a dialog asking for the tare volume of the named product and completes with the entered
 * value, or with no result when cancelled. Nothing is stored for showing the dialog again on
 * resume.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.viki.core.scenarios.purchase.products.EnterTareVolumeScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;

public class EnterTareVolumeScenarioImpl implements EnterTareVolumeScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(String productName) {
        dialogManager.showDialog(
                DialogsPurchase.inputTareVolume(
                        productName,
                        this::completeScenario,
                        this::completeScenarioVoidResult
                )
        );
    }
}
