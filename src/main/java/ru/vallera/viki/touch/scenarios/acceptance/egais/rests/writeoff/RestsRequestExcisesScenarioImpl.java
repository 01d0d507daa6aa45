/*
 * Asks for confirmation, then sends a request for an act's excise rests to EGAIS. Cancelling
 * completes with no result. Confirming shows a spinner, calls requestExcisesRests and completes
 * with true on success. On failure an alert appears: connection errors show a fixed description,
 * while other errors are logged and show their message. Closing the alert completes with no
 * result.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.writeoff;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.exceptions.EgaisConnectionException;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff.RestsRequestExcisesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class RestsRequestExcisesScenarioImpl implements RestsRequestExcisesScenario {
	private static final Logger log = LoggerFactory.getLogger(RestsRequestExcisesScenarioImpl.class);

	@UI private DialogManager dialogs;
	private EgaisBridge egais;

	@Override
	public void init() {
		// egais is assigned only when the bridge bean becomes available and is null until then.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egais = obj);
	}

	@Override
	public void executeSynced(EgaisRestsAct act) {
		// The description message receives three icon characters as format arguments.
		dialogs.showDialog(DialogsEgais.acceptanceConfirmation(DialogStyle.WARNING, V.L("Egais.Rests.RequestExcisesRests.Title"),
				V.L("Egais.Rests.RequestExcisesRests.Description", ExtendedIconType.SWAP_VERTICAL_CIRCLE_OUTLINE.getChar(), ExtendedIconType.CHECKBOX_MARKED_CIRCLE_OUTLINE.getChar(), ExtendedIconType.REFRESH.getChar()),
				this::completeScenarioVoidResult, () -> {
					try {
						dialogs.showSpinner(V.L("Acceptance.SendingRequest"));
						egais.requestExcisesRests(act);
						// true is the only result this scenario produces; cancel and both error
						// alerts complete without a result.
						completeScenario(true);
					} catch (EgaisConnectionException e) {
						// Unlike the general branch below, connection errors are not logged.
						dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.SendingRequest.Error"), V.L("Acceptance.Error.ConnectionDescription"), this::completeScenarioVoidResult));
					} catch (Exception e) {
						log.error("", e);
						dialogs.showDialog(DialogsEgais.alertCantStartUTM(V.L("Acceptance.SendingRequest.Error"), e.getMessage(), this::completeScenarioVoidResult));
					}
				}));
	}
}
