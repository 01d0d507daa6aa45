/*
 * Runs the given action synchronously and then completes with no result; if the action throws, the
 * completion call is skipped.
 */
package ru.vallera.viki.touch.scenarios.purchase.products;

import ru.vallera.viki.core.scenarios.purchase.products.WrapperUIScenario;

public class WrapperUIScenarioImpl implements WrapperUIScenario {
	@Override
	public void executeSynced(Runnable execution) {
		execution.run();
		completeScenarioVoidResult();
	}
}
