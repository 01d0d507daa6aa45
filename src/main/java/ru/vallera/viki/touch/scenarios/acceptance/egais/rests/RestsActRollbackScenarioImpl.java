/*
 * Asks the user to confirm rolling back a rests act and, on confirmation, rolls it back through
 * the EGAIS bridge while a spinner is shown. The bridge arrives through an availability callback
 * set up in init, so executeSynced relies on that bean having been delivered. Success completes
 * the scenario with true. Any exception is logged and shown as an alert, and closing that alert
 * completes the scenario through completeScenarioVoidResult.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActRollbackScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;

public class RestsActRollbackScenarioImpl implements RestsActRollbackScenario {
  
  private static final Logger log = LoggerFactory.getLogger(RestsActRollbackScenarioImpl.class);
  
  private EgaisBridge egais;
  
  @UI
  private DialogManager dialogs;

  @Override
  public void init() {
    // egais is assigned only when the bean callback fires, so it stays null until the bridge is
    // available.
    VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
  }

  @Override
  public void executeSynced(EgaisRestsAct act) {
    // The dialog gets two callbacks: one ends the scenario without touching the act, the other
    // runs rollback with this same act.
    dialogs.showDialog(DialogsEgais.acceptanceRollback(
        VikiLang.getString("Egais.Rests.RollBackActionTitle"), 
        VikiLang.getString("Egais.Rests.RollBackActionDescription"),
        this::completeScenarioVoidResult, 
        () -> rollback(act)));
  }

  private void rollback(EgaisRestsAct act) {
    dialogs.showSpinner(VikiLang.getString("Egais.Rests.RollbackProgress"));
    try {
      egais.rollbackRestAct(act);
      completeScenario(true);
    } catch (Exception e) {
      // Every failure, not only a lost connection, is reported with the connection-error text, and
      // closing the alert still completes the scenario.
      log.error("", e);
      dialogs.showDialog(DialogsEgais.alertCantStartUTM(
          VikiLang.getString("Acceptance.Error.ConnectionDescription"),
          this::completeScenarioVoidResult));
    }
  }
}
