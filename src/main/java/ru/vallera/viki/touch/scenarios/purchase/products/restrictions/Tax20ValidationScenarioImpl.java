/*
 * Decides whether a product taxed at NDS_20 or NDS_20_CALCULATED may be sold. While the purchase
 * manager holds the confirmation flag, every product passes. Otherwise such a product passes when
 * the fiscal printer reports license state 1 as active, or when the cashier accepts the
 * inactive-tax alert. A refusal reports a denied-sale event with the stored product.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.Tax20ValidationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.cynelin.start.catalog.Tax;

public class Tax20ValidationScenarioImpl implements Tax20ValidationScenario {
    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialogManager;

    private FiscalPrinter fp;
    private TechProcessEvents tpe;
    /**
     * Stored in executeSynced so completeFalse, called later from the dialog, can report it.
     */
    private ProductEntity product;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, obj -> fp = obj);
        VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it ->tpe = it);
    }

    @Override
    public void executeSynced(ProductEntity product) {
        this.product = product;
        if (purchaseManager.isTax20Confirmed()) {
            completeTrue();
        } else if(product.getTax() == Tax.NDS_20 || product.getTax() == Tax.NDS_20_CALCULATED) {
            if (fp.getLicenseState(1).isActive()) {
                completeTrue();
            } else {
                // The alert takes the refusal action first and the accept action second; accepting
                // sets the confirmation flag just as an active license does.
                dialogManager.showDialog(DialogsPurchase.alertTax20Inactive(this::completeFalse, this::completeTrue));
            }
        } else {
            completeScenario(true);
        }
    }

    private void completeFalse() {
        tpe.eventAttemptSaleDeniedGoods(product);
        completeScenario(false);
    }

    private void completeTrue() {
        // Every pass sets the flag; products with other taxes complete without it.
        purchaseManager.setTax20Confirmed(true);
        completeScenario(true);
    }
}
