/*
 * Checks each spirits position in the current check against the sale-time limits, and ends the
 * scenario with true when none is refused. Services arrive through the bundle manager in init, so
 * a check service that has not arrived yet is treated like having no check. A refused position
 * raises ProductLimitException, which shows a time-restriction alert whose callback ends the
 * scenario with false.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.restrictions;

import ru.vallera.pos.catalog.limits.ProductLimitsService;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.exception.ProductLimitException;
import ru.vallera.viki.core.scenarios.purchase.products.restrictions.AlcoholTimeRestrictionInCheckScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;

public class AlcoholTimeRestrictionInCheckScenarioImpl implements AlcoholTimeRestrictionInCheckScenario {
    private CheckService cs;
    private ProductLimitsService alcoholService;
    @UI
    private DialogManager dialogManager;

    @Override
    public void init() {
        // These callbacks assign the fields whenever the beans become available, so the fields can
        // still be null when executeSynced runs.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, csi -> cs = csi);
        VikiBundleManager.getBeanWhenAvailable(ProductLimitsService.class, als -> alcoholService = als);
    }

    @Override
    public void executeSynced() {
        try {
            PurchaseEntity purchase = cs != null ? cs.getCheck() : null;
            if (purchase == null || purchase.isOutflowOrInflowRefund()) {
                completeScenario(true);
                return;
            }
            // forEach stops at the first refused position, so later positions are not checked and
            // only that limit is shown.
            purchase.getPositions().stream()
                    .filter(p -> p instanceof PositionSpiritsEntity)
                    .map(PositionSpiritsEntity.class::cast)
                    .forEach(alcoholService::checkSaleAvailable);
            completeScenario(true);
        } catch (ProductLimitException e) {
            dialogManager.showDialog(DialogsPurchase.alertTimeRestriction(e.getLimit(), () -> completeScenario(false)));
        }
    }
}
