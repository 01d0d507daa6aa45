/*
 * Asks the user to confirm repealing a waybill. Once the user confirms, it sends the repeal
 * through the EGAIS bridge and stores the returned reply id on the waybill's act. The confirm
 * callback runs repeal, and the other callback ends the scenario with no result. The bridge field
 * is set by the callback registered in init.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisRepealScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария отзыва накладной
 */
public class EgaisRepealScenarioImpl implements EgaisRepealScenario {

    private EgaisBridge egais;

    @UI
    private DialogManager dialogs;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        dialogs.showDialog(DialogsEgais
                .acceptanceRepeal(V.L("Acceptance.RepealActionTitle"), V.L("Acceptance.RepealActionDescription"), this::completeScenarioVoidResult, () -> repeal(wayBill)));
    }

    private void repeal(EgaisWayBill wayBill) {
        dialogs.showSpinner(V.L("Acceptance.RepealProgress"));
        try {
            // The reply id is stored only after the bridge call returns, so if the call throws,
            // the act is left unchanged.
            String replyId = egais.repealWayBill(wayBill);
            wayBill.getWayBillAct().setRepealReplyId(replyId);
            // Success completes the scenario with true.
            completeScenario(true);
        } catch (EgaisConnectionException e) {
            // Connection failures show the shared connection text, and dismissing the alert ends
            // the scenario with no result.
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
        } catch (Exception e) {
            // Other failures here are not logged. Only the repeal error text is shown, and
            // dismissing it ends the scenario with no result.
            dialogs.showDialog(DialogsEgais
                    .alertCantStartUTM(V.L("Acceptance.Error.RepealDocumentDescription"), this::completeScenarioVoidResult));
        }

    }
}
