/*
 * Asks the user to confirm moving a waybill to the archive. Once the user confirms, it marks the
 * waybill's act as forced into the archive and saves that act through the EGAIS bridge.
 * executeSynced only shows the confirmation dialog, and the save itself runs in moveToArchive from
 * the dialog's action callback. The other callback, and the dismissal of any error alert, ends the
 * scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillAct;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisMoveToArchiveScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

/**
 * Реализация сценария переноса накладной в архив
 */
public class EgaisMoveToArchiveScenarioImpl implements EgaisMoveToArchiveScenario {

    private static final Logger log = LoggerFactory.getLogger(EgaisMoveToArchiveScenarioImpl.class);

    private EgaisBridge egais;

    @UI
    private DialogManager dialogs;

    @Override
    public void init() {
        // The bridge field stays null until this registered callback runs.
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        // Reuses the rollback confirmation dialog with archive texts. The third argument ends the
        // scenario with no result, and the fourth starts the move.
        dialogs.showDialog(DialogsEgais
                .acceptanceRollback(V.L("Acceptance.MoveToArchive"), V.L("Acceptance.MoveToArchiveActionDescription"), this::completeScenarioVoidResult, () -> moveToArchive(wayBill)));
    }

    private void moveToArchive(EgaisWayBill wayBill) {
        dialogs.showSpinner(V.L("Acceptance.MoveToArchive"));
        try {
            // If the waybill has no act, the NullPointerException from the next line falls into
            // the generic catch below.
            EgaisWayBillAct wayBillAct = wayBill.getWayBillAct();
            wayBillAct.setForceInArchive(true);
            // The bridge receives the act with the archive flag already set.
            egais.saveWayBillAct(wayBillAct);
            // Reached only when the save did not throw, and reports success with true.
            completeScenario(true);
        } catch (EgaisConnectionException e) {
            // Connection failures get the shared connection message and are not logged.
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
        } catch (Exception e) {
            // Any other failure is logged with its stack trace before the archive-specific alert
            // is shown.
            log.error("", e);
            dialogs.showDialog(
                    DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.MoveToArchiveDescription"), this::completeScenarioVoidResult));
        }

    }
}
