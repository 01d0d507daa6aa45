/*
 * Lets the user delete a waybill after confirming. Of the confirmation dialog's two callbacks, the
 * first ends the scenario with no result and the second runs the deletion. A successful deletion
 * completes the scenario with true. Any exception is shown in an error alert whose dismissal ends
 * the scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import ru.vallera.viki.core.scenarios.acceptance.edo.EdoDeleteScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;

public class EdoDeleteScenarioImpl implements EdoDeleteScenario {
    @UI
    private DialogManager dialogs;

    /**
     * Null until the bundle manager hands over the bean through the callback registered in init.
     */
    private EdoModule edoModule;

    @Override public void init() {
        VikiBundleManager.getBeanWhenAvailable(EdoModule.class, bean -> edoModule = bean);
    }

    @Override public void executeSynced(EdoWayBill wayBill) {
        dialogs.showDialog(DialogsEdo.deleteDocument(this::completeScenarioVoidResult, () -> delete(wayBill)));
    }

    private void delete(EdoWayBill wayBill) {
        dialogs.showSpinner(V.L("Edo.Acceptance.Delete"));
        // A true result is reported only if deleteEdo returns normally.
        try {
            edoModule.deleteEdo(wayBill);
            completeScenario(true);
        } catch (Exception e) {
            dialogs.showDialog(DialogsEdo.alertWithError(V.L("Edo.Acceptance.Error.Delete"), e.getMessage(), this::completeScenarioVoidResult));
        }
    }
}
