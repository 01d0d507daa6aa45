/*
 * Reports a purchase that cannot be refunded by showing an alert built from the given description,
 * with completeScenario handed over as the alert's callback.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import ru.vallera.viki.core.scenarios.purchase.refund.ErrorMakeRefundScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;

public class ErrorMakeRefundScenarioImpl implements ErrorMakeRefundScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(String description) {
        dialogManager.showDialog(DialogsPurchase.alertPurchaseNotSale(description, this::completeScenario));
    }

}
