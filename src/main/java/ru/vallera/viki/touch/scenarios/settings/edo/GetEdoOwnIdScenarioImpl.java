/*
 * Obtains the EDO own identifier when the EDO module requires one and a Rutoken certificate is
 * selected, completing with that identifier. In every other case the scenario completes with no
 * result. A registration-needed error asks whether to run the Taxcom registration scenario and
 * retries after it reports success. An unsuccessful response offers a repeat. Any other exception
 * is logged and ends the scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.settings.edo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.edo.GetEdoOwnIdScenario;
import ru.vallera.viki.core.scenarios.settings.edo.TaxcomRegistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.start.server.hub.domain.edo.EdoNeedRegisterException;
import ru.cynelin.start.server.hub.domain.edo.EdoUnsuccessfulResponseException;

public class GetEdoOwnIdScenarioImpl implements GetEdoOwnIdScenario {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private EdoModule edoModule;

	@UI
	private DialogManager dialogs;

	@Use
	private TaxcomRegistrationScenario taxcomRegistrationScenario;

	@Override
	public void init() {
		// `edoModule` is assigned by this callback once the bean is available.
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, obj -> edoModule = obj);
	}


	@Override
	public void executeSynced() {
		if (edoModule.requiredOwnId() && Rutoken.INSTANCE.isCertificateSelected()) {
			requestOwnId();
		} else {
			completeScenarioVoidResult();
		}
	}

	private void requestOwnId() {
		try {
			// The spinner stays up while `getOwnId` runs; each outcome below replaces it with a
			// dialog or completes.
			dialogs.showSpinner(V.L("Settings.EDO.ReadingOwnInfo"));
			String ownId = edoModule.getOwnId();
			completeScenario(ownId);
		} catch (EdoNeedRegisterException e) {
			// Accepting runs `registration`; declining completes with no result.
			dialogs.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD,
					V.L("Edo.Acceptance.Registration"),
					V.L("Edo.Acceptance.Registration.Edo"),
					V.L("Edo.Acceptance.Registration.Certificate", edoModule.getPlugin().getReadableName()),
					this::registration,
					this::completeScenarioVoidResult));
		} catch (EdoUnsuccessfulResponseException e) {
			// Repeat calls `requestOwnId` again, so the user can retry as many times as needed.
			dialogs.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(DialogImage.BAD, V.L("Dialogs.Error"), null, e.getMessage(), V.L("Common.Buttons.GotIt"),
					this::completeScenarioVoidResult, this::requestOwnId));
		} catch (Exception e) {
			// Only the message is logged; the scenario still ends, without an identifier.
			log.warn("Can't get own taxcom id. Exception is {}", e.getMessage());
			completeScenarioVoidResult();
		}
	}

	private void registration() {
		// An empty result from the registration scenario counts as failure.
		if (taxcomRegistrationScenario.run().orElse(Boolean.FALSE)) {
			requestOwnId();
		} else {
			completeScenarioVoidResult();
		}
	}
}
