/*
 * Asks the user to confirm rolling back a waybill's acceptance. Once the user confirms, it rolls
 * the waybill back through the EGAIS bridge and then resets the waybill's tickets and act in
 * memory. The rollback runs from the confirm callback, and the other callback ends the scenario
 * with no result. The bridge field is filled by the callback registered in init.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisRollbackScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class EgaisRollbackScenarioImpl implements EgaisRollbackScenario {

    private static final Logger log = LoggerFactory.getLogger(EgaisRollbackScenarioImpl.class);

    private EgaisBridge egais;

    @UI
    private DialogManager dialogs;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        // The third argument ends the scenario with no result, and the fourth runs the rollback.
        dialogs.showDialog(DialogsEgais
                .acceptanceRollback(V.L("Acceptance.RollBackActionTitle"), V.L("Acceptance.RollBackActionDescription"), this::completeScenarioVoidResult, () -> rollback(wayBill)));
    }

    /**
     * Откатить приемку; вызывается после подтверждения пользователя
     */
    private void rollback(EgaisWayBill wayBill) {
        dialogs.showSpinner(V.L("Acceptance.RollbackProgress"));
        try {
            egais.rollbackWayBill(wayBill);
            // Tickets and act are reset only after the bridge call succeeded, so a failed rollback
            // leaves both as they were.
            wayBill.getTickets().clear();
            wayBill.setWayBillAct(null);
            // Completes with true only after both resets.
            completeScenario(true);
        } catch (EgaisConnectionException e) {
            // Connection failures show the shared connection text without logging.
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
        } catch (Exception e) {
            // Other failures are logged and then shown with the rollback error text. Dismissing
            // either alert ends the scenario with no result.
            log.error("", e);
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.RollbackDocumentDescription"), this::completeScenarioVoidResult));
        }

    }
}
