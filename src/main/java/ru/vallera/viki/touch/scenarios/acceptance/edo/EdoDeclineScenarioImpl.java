/*
 * Lets the user decline a waybill: a confirmation dialog's first callback runs the decline and its
 * second ends the scenario with no result. Declining corrects the document through the module and
 * then saves it. Any exception from either call is shown in an error alert, and the scenario ends
 * with no result once that alert is dismissed.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDeclineScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;

public class EdoDeclineScenarioImpl implements EdoDeclineScenario {
    @UI
    private DialogManager dialogs;

    /**
     * Set asynchronously by the callback registered in init and null until the bean becomes
     * available, so decline depends on init having run first.
     */
    private EdoModule edoModule;

    @Override public void init() {
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, bean -> edoModule = bean);
    }

    @Override public void executeSynced(EdoWayBill wayBill) {
        dialogs.showDialog(DialogsEdo.declineTTN(() -> decline(wayBill), this::completeScenarioVoidResult));
    }

    private void decline(EdoWayBill wayBill) {
        dialogs.showSpinner(V.L("Edo.Acceptance.Correcting"));
        // The correction is applied before the save so that the stored document includes it, and a
        // true result is reported only after both calls return.
        try {
            edoModule.correctEdo(wayBill);
            edoModule.save(wayBill);
            completeScenario(true);
        } catch (Exception e) {
            dialogs.showDialog(DialogsEdo.alertWithError(V.L("Edo.Acceptance.Error.Correcting"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
