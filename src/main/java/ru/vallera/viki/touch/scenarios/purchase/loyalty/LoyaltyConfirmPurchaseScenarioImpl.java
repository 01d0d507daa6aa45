/*
 * Confirms a purchase with an external loyalty module. The module reference arrives asynchronously
 * through init(). executeSynced() skips confirmation when the module is inactive. Otherwise
 * doConfirmLoyalty() asks the module to confirm, and any exception turns into a cancel-or-repeat
 * dialog.
 */
package ru.vallera.viki.touch.scenarios.purchase.loyalty;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltyConfirmPurchaseScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsLoyalty;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;

public class LoyaltyConfirmPurchaseScenarioImpl implements LoyaltyConfirmPurchaseScenario {

    private ExternalLoyaltyModule loyalty;

    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        // The field is filled by a callback once the bundle publishes the bean, so executeSynced
        // relies on this having happened first.
        VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        if (!loyalty.isActive()) {
            completeScenarioVoidResult();
        } else {
            doConfirmLoyalty(purchase);
        }
    }

    private void doConfirmLoyalty(PurchaseEntity purchase) {
        try {
            // The registration flag is taken from the purchase itself, and progress text from the
            // module is shown in a spinner.
            loyalty.confirmPurchase(purchase, purchase.isRegistered(), info -> dialogManager.showSpinner(info));
            completeScenarioVoidResult();
        } catch (Exception e) {
            // Cancel ends the scenario with a void result. Repeat calls this method again, so each
            // further failure shows a fresh dialog.
            dialogManager.showDialog((Entity) DialogsLoyalty.getErrorCancelOrRepeat(
                    loyalty.getPluginImage(),
                    V.L("Purchase.ExternalLoyalty", loyalty.getPluginReadableName()),
                    e.getMessage(),
                    this::completeScenarioVoidResult,
                    () -> doConfirmLoyalty(purchase)));
        }
    }
}
