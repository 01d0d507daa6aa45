/*
 * Lets a product into an open-tare check only when it is a spirits product or reports itself as
 * unpacked. Any other product gets an alert with a localized forbidden-product message, and
 * dismissing that alert ends the scenario through completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.CheckOpenTareRestrictionScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.ProductHandler;

public class CheckOpenTareRestrictionScenarioImpl implements CheckOpenTareRestrictionScenario, IdleEventListener {
    @UI
    private DialogManager dialogManager;

    @Override
    public void executeSynced(ProductHandler productHandler) {
        ProductEntity product = productHandler.getProduct();
        // The spirits test comes first, so isUnpacked is never consulted for spirits products.
        if (product instanceof ProductSpiritsEntity || product.isUnpacked()) {
            completeScenario(true);
        } else {
            dialogManager.showDialog(DialogsPurchase.alertPackedProductInOpenTare(
                    V.L("Purchase.OpenTare.ForbiddenProduct"),
                    this::completeScenarioVoidResult));
        }
    }
}
