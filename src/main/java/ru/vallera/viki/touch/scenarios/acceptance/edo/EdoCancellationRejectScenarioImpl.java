/*
 * Asks for confirmation, then sends a cancellation reject for the waybill and saves it, completing
 * with true. Declining the dialog completes without a result, and so does any failure, after its
 * message is shown.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import ru.vallera.viki.core.scenarios.acceptance.edo.EdoCancellationRejectScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;

public class EdoCancellationRejectScenarioImpl implements EdoCancellationRejectScenario {

	@UI
	private DialogManager dialogs;
	private EdoModule edoModule;

	@Override
	public void init() {
		getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		dialogs.showDialog(DialogsEdo.confirmation(L("Edo.Acceptance.CancellationReject"), this::completeScenarioVoidResult,
				L("Common.Buttons.Send"), () -> sendCancellationReject(wayBill)));
	}

	private void sendCancellationReject(EdoWayBill wayBill) {
		dialogs.showSpinner(L("Edo.Acceptance.CancellationRejectSending"));

		try {
			// The save runs only after the send succeeds. If either call throws, the exception
			// message is shown and no true result is given.
			edoModule.sendCancellationReject(wayBill);
			edoModule.save(wayBill);
			completeScenario(true);
		} catch (Exception e) {
			dialogs.showDialog(DialogsEdo.alertWithError(L("Edo.Acceptance.Error.CancellationReject"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
