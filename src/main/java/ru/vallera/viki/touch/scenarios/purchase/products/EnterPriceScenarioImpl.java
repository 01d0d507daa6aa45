/*
 * Asks for a product price in a numeric dialog and completes with the entered value, or with no
 * result on cancel. The dialog is kept in a field so onResume can show the same instance again.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.scenarios.purchase.products.EnterPriceScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.price.BaseNumericDialogEntity;
import ru.vallera.viki.gwt.main.UI;

public class EnterPriceScenarioImpl implements EnterPriceScenario {

    @UI
    private DialogManager dialogManager;

    private BaseNumericDialogEntity dialog;

    @Override
    public void executeSynced(ProductEntity product) {
        dialog = DialogsPurchase.inputPrice(
                product,
                this::completeScenario,
                this::completeScenarioVoidResult
        );
        dialogManager.showDialog(dialog);
    }

    @Override
    public void onResume() {
        EnterPriceScenario.super.onResume();
        // Shows the dialog built in executeSynced again, so it relies on executeSynced having run
        // first.
        dialogManager.showDialog(dialog);
    }
}
