/*
 * Empty subtype of UIVoidResultScenario parameterised with DeferParams.
 */
package ru.vallera.viki.core.scenarios.purchase.defer;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface MakeDeferScenario
		extends UIVoidResultScenario<DeferParams> {
}
