/*
 * Declares a UI scenario taking a Throwable and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface PanicScenario extends UIVoidResultScenario<Throwable> {
}
