/*
 * Document-view sub-mode of the EDO mode. It listens for finish, EGAIS and barcode events, shows a
 * back button in the header, and reports EdoMode as its parent.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;

public interface EdoDocumentScenario extends EdoSubModeScenario<EdoMode>, HeadableScenario, FinishEventListener,
		EgaisEventListener, MarkedBarcodeEventListener, ValidBarcodeEventListener, UnhandledBarcodeEventListener {

	@Override
	default Class<EdoMode> getParentModeScenario() {
		return EdoMode.class;
	}

	@Override
	default HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	default void onFinishEvent() {
		// Finishing completes the scenario with RETURN, while the refresh inherited from
		// EdoSubModeScenario completes it with REFRESH, so the caller can tell the two outcomes
		// apart.
		completeScenario(EgaisScenarioResult.RETURN);
	}

}
