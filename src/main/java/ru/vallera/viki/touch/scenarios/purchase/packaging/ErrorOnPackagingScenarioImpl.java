/*
 * Reports a packaging failure by showing an alert with the throwable's message. The scenario
 * completes only through the alert's callback.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import ru.vallera.viki.core.scenarios.purchase.packaging.ErrorOnPackagingScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;

public class ErrorOnPackagingScenarioImpl implements ErrorOnPackagingScenario {

    @UI private DialogManager dialogManager;

    @Override
    public void executeSynced(Throwable e) {

        // The message can be null when the throwable was created without one.
        dialogManager.showDialog((Entity) DialogsPurchase.alertErrorOnPackaging(e.getMessage(), this::completeScenario));
    }
}
