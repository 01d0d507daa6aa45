/*
 * Scenario run with a Runnable argument, producing no result value.
 */
package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface FinalizePaidPurchaseScenario extends UIVoidResultScenario<Runnable> {
}
