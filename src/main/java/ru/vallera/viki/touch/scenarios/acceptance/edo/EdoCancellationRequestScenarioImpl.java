/*
 * Collects a cancellation offer for a waybill in two steps, first a confirmation and then a text
 * input, and sends the offer and saves the waybill, completing with true. The waybill is kept in a
 * field because the later steps are method references that receive nothing except the entered
 * text.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static ru.vallera.viki.dependencies.VikiBundleManager.getBeanWhenAvailable;
import static ru.vallera.viki.lang.V.L;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.core.scenarios.acceptance.edo.EdoCancellationRequestScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEdo;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;

public class EdoCancellationRequestScenarioImpl implements EdoCancellationRequestScenario {

	@UI
	private DialogManager dialogs;
	private EdoModule edoModule;
	private EdoWayBill edoWayBill;

	@Override
	public void init() {
		getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		edoWayBill = wayBill;
		showConfirmationDialog();
	}

	private void showConfirmationDialog() {
		dialogs.showDialog(DialogsEdo.confirmation(L("Edo.Acceptance.CancellationRequest"), this::completeScenarioVoidResult,
				L("Common.Buttons.Continue"), this::showInputDialog));
	}

	private void showInputDialog() {
		// The validator accepts fewer than 256 characters, so at most 255, and StringUtils.length
		// counts null as 0. Cancelling the input completes without a result.
		InputDialogEntity content = DialogsPurchase.getInputCommentDialog(L("Edo.Acceptance.CancellationOffer"), "",
				new KeyboardAccumulator(this::sendCancellationRequest), value -> StringUtils.length(value) < 256, this::completeScenarioVoidResult);

		dialogs.showInputDialog(content);
	}

	private void sendCancellationRequest(String cancellationOffer) {
		dialogs.showSpinner(L("Edo.Acceptance.CancellationRequestSending"));

		try {
			// Any failure of the send or the save shows its message and completes without a
			// result.
			edoModule.sendCancellationOffer(edoWayBill, cancellationOffer);
			edoModule.save(edoWayBill);
			completeScenario(true);
		} catch (Exception e) {
			dialogs.showDialog(DialogsEdo.alertWithError(L("Edo.Acceptance.Error.CancellationRequest"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
