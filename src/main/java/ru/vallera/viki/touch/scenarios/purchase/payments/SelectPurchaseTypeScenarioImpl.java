/*
 * Asks the cashier whether a check is an inflow or an outflow document and completes with the
 * matching PurchaseType, or with a void result when the list is closed. Lottery bonus checks skip
 * the dialog and complete as OUTFLOW. Refund checks get refund wording on both entries, and when
 * the check must go to EGAIS the outflow entry is marked as having alcohol.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPurchaseTypeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxEntity;
import ru.vallera.viki.gwt.main.UI;

public class SelectPurchaseTypeScenarioImpl implements SelectPurchaseTypeScenario {

    @UI
    private DialogManager dialogManager;
    /**
     * Set only once the EGAIS bean is available; while it is null, no check is treated as needing
     * EGAIS.
     */
    private EgaisBridge egais;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(PurchaseEntity purchase) {
        // No choice is offered; lottery bonus checks are always outflow.
        if (purchase.isLotteryBonus()) {
            completeScenario(PurchaseType.OUTFLOW);
            return;
        }

        dialogManager.showDialog(initContent(purchase));
    }

    private ListBoxEntity initContent(PurchaseEntity purchase) {
        boolean needSendPurchaseToEgais = egais != null && egais.needSendPurchase(purchase);
        String outflowText = "Расход";
        String inflowText = "Приход";

        // Only the labels change for refunds; the PurchaseType values returned stay INFLOW and
        // OUTFLOW.
        if (purchase.isRefund()) {
            outflowText = "Возврат расхода";
            inflowText = "Возврат прихода";
        }

        ListBoxBuilder builder = ListBoxBuilder.of("Выберите тип документа")
            .action(inflowText, () -> completeScenario(PurchaseType.INFLOW))
            .close(this::completeScenarioVoidResult);

        if (needSendPurchaseToEgais) {
            // In this case the outflow entry is added with only a label and no completion
            // callback.
            builder.action(outflowText + " (алкоголь в чеке)");
        } else {
            builder.action(outflowText, () -> completeScenario(PurchaseType.OUTFLOW));
        }

        return builder.build();
    }
}
