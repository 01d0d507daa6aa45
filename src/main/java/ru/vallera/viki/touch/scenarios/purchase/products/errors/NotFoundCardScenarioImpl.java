/*
 * Shows a generic error dialog saying the card was not found, with the scanned card number shown
 * beside the message. The scenario completes when the dialog calls back.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.errors;

import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundCardScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class NotFoundCardScenarioImpl implements NotFoundCardScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(String cardNumber) {
        // The localized text is the headline and cardNumber is the detail line; completeScenario
        // runs only from the dialog's callback, not straight away.
        dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Purchase.CardNotFound"), cardNumber, this::completeScenario));
    }

}
