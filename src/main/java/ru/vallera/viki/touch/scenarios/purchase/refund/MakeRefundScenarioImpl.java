/*
 * Decides whether the purchase in the print parameters may be refunded and dispatches either to
 * the error scenario or to the refund-by-check scenario. A refund is allowed only when the
 * purchase is flagged available for refund and is INFLOW, or OUTFLOW while outflow use is enabled
 * in CashSettings. When the refund check is made, the refund-by-check mode gets the caller's
 * return scenario and is activated.
 */
package ru.vallera.viki.touch.scenarios.purchase.refund;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.purchase.refund.ErrorMakeRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundByCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.MakeRefundScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundByCheckMode;

public class MakeRefundScenarioImpl implements MakeRefundScenario {

    @Use
    private MakeRefundByCheckScenario makeRefundByCheckScenario;

    @Use
    private RefundByCheckMode refundByCheckMode;

    @Use
    private ErrorMakeRefundScenario errorMakeRefund;

    /**
     * Fetched once, when this object is created.
     */
    private final CashSettings settings = SettingsManager.getSettings(CashSettings.class);

    @Override
    public void executeWith(PrintDetailParams params) {
        PurchaseEntity purchase = params.getPurchase();
        // With no purchase nothing runs, not even the error scenario.
        if (purchase == null) return;

        if (!purchase.isAvailableForRefund() ||
                !(purchase.getPurchaseType() == PurchaseType.INFLOW
                        || ((purchase.getPurchaseType() == PurchaseType.OUTFLOW) && settings.isUseOutflow()))) {
            // Prefers the document number's description and falls back to the purchase
            // description, which is non-null here.
            errorMakeRefund.runWith(params.getDocumentNumber() != null ?
                    params.getDocumentNumber().getDocumentNumberDescription() : params.getPurchase().getDescription());
        } else {
            // The mode is set and activated only when the scenario yields a result; an empty
            // result leaves it untouched.
            makeRefundByCheckScenario.runWith(purchase)
                    .ifPresent(c -> {
                        refundByCheckMode.setReturnMode(params.getReturnScenario());
                        refundByCheckMode.activate();
                    });
        }
    }

}
