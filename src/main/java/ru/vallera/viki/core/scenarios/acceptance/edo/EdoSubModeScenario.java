/*
 * Base for EDO sub-mode scenarios. Each one takes a waybill, returns an EgaisScenarioResult, and
 * names its parent mode through T.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.SubModeScenario;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.cynelin.edo.EdoWayBill;

public interface EdoSubModeScenario<T> extends UIScenario<EdoWayBill, EgaisScenarioResult>, RefreshListener, UserEventListener,
		IdleEventListener, SubModeScenario<T> {

	@Override
	default void onRefresh() {
		// Any refresh event ends the sub-mode with REFRESH instead of reloading it in place.
		completeScenario(EgaisScenarioResult.REFRESH);
	}

}
