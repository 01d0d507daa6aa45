/*
 * Shows an error alert when adding a product fails, putting the error's message in the alert. The
 * scenario completes only through the alert's callback.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.errors;

import ru.vallera.viki.core.scenarios.purchase.products.errors.ErrorOnAddProductScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;

public class ErrorOnAddProductScenarioImpl implements ErrorOnAddProductScenario {

    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(Throwable error) {
        // getMessage() can be null for some throwables, and that null is passed to the alert as it
        // is.
        dialogManager.showDialog(DialogsPurchase.alertErrorOnAddProduct(error.getMessage(), this::completeScenario));
    }

}
