/*
 * Declares a UI scenario taking a raw Scenario and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface MainMenuScenario extends UIVoidResultScenario<Scenario> {
}
