/*
 * Deletes a rests act after the user confirms, using the act's own delete text in the confirmation
 * dialog. Cancelling ends the scenario with a void result; confirming shows a spinner, asks the
 * EGAIS bridge to delete the act and completes with true.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActDeleteScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;

public class RestsActDeleteScenarioImpl implements RestsActDeleteScenario {

    private static final Logger log = LoggerFactory.getLogger(RestsActDeleteScenarioImpl.class);

    @UI
    private DialogManager dialogs;

    private EgaisBridge egais;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
    }

    @Override
    public void executeSynced(EgaisRestsAct act) {
        dialogs.showDialog(DialogsEgais.acceptanceConfirmation(
                act.getDeleteActionText(),
                this::completeScenarioVoidResult,
                () -> delete(act)
        ));
    }

    /**
     * Any failure in deleteRestAct is logged and shown as a UTM alert with the connection-error
     * text; closing that alert ends the scenario with a void result, so only a successful delete
     * completes with true.
     */
    private void delete(EgaisRestsAct act) {
        dialogs.showSpinner(VikiLang.getString("Egais.Rests.DeleteAction"));
        try {
            egais.deleteRestAct(act);
            completeScenario(true);
        } catch (Exception e) {
            log.error("", e);
            dialogs.showDialog(DialogsEgais.alertCantStartUTM(VikiLang.getString("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
        }
    }
}
