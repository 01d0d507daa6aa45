/*
 * Moves a rests act to the archive after the user confirms in a rollback-style dialog. Cancelling
 * completes with a void result; confirming marks the act as forced into the archive, saves it
 * through the EGAIS bridge and completes with true.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActMoveToArchiveScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class RestsActMoveToArchiveScenarioImpl implements RestsActMoveToArchiveScenario {

    private static final Logger log = LoggerFactory.getLogger(RestsActMoveToArchiveScenarioImpl.class);

    @UI
    private DialogManager dialogs;

    /**
     * Set by a callback once the bridge bean becomes available, and null until then.
     */
    private EgaisBridge egais;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisRestsAct act) {
        dialogs.showDialog(
                DialogsEgais.acceptanceRollback(V.L("Acceptance.MoveToArchiveAction"), V.L("Acceptance.MoveActToArchiveActionDescription"),
                        this::completeScenarioVoidResult, () -> moveToArchive(act)
                ));
    }


    private void moveToArchive(EgaisRestsAct act) {
        dialogs.showSpinner(V.L("Acceptance.MoveToArchive"));
        try {
            // The flag is set on the act before updateRestAct, so the act that is saved carries
            // it; if saving throws, the error is logged and closing the alert completes the
            // scenario with a void result instead of true.
            act.setForceInArchive(true);
            egais.updateRestAct(act);
            completeScenario(true);
        } catch (Exception e) {
            log.error("", e);
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.Error.MoveToArchiveDescription"), this::completeScenarioVoidResult));
        }
    }
}
