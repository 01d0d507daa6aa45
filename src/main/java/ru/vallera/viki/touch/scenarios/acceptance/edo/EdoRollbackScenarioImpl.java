/*
 * Asks the user to confirm rolling back a waybill and, when confirmed, calls the EDO module's
 * rollback behind a spinner. The scenario completes with true on success. It completes without a
 * result through the other dialog callback or when an error alert is dismissed.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static org.slf4j.LoggerFactory.getLogger;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEgais.acceptanceRollback;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsEgais.alertCantStartUTM;
import static ru.vallera.viki.lang.V.L;

import org.slf4j.Logger;

import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.viki.core.scenarios.acceptance.edo.EdoRollbackScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;

public class EdoRollbackScenarioImpl implements EdoRollbackScenario {

	private static final Logger log = getLogger(EdoRollbackScenarioImpl.class);

	/** менеджер для работы с ЭДО */
	private EdoModule edoModule;

	@UI
	private DialogManager dialogs;

	@Override
	public void init() {
		// edoModule arrives asynchronously; rollback needs it to be set by then.
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, obj -> this.edoModule = obj);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		dialogs.showDialog(acceptanceRollback(L("Acceptance.RollBackActionTitle"), L("Edo.Acceptance.RollBackActionDescription"),
				this::completeScenarioVoidResult, () -> rollback(wayBill)));
	}

	private void rollback(EdoWayBill wayBill) {
		dialogs.showSpinner(L("Acceptance.RollbackProgress"));
		try {
			edoModule.rollback(wayBill);
			completeScenario(true);
		} catch (EgaisConnectionException e) {
			dialogs.showDialog(alertCantStartUTM(L("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
		} catch (Exception e) {
			log.error("", e);
			dialogs.showDialog(alertCantStartUTM(L("Acceptance.Error.RollbackDocumentDescription"), this::completeScenarioVoidResult));
		}
	}

}
