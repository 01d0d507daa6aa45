/*
 * Scenario type binding UIVoidResultScenario to MakeOrderParams, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.shifts;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface MakeOrderScenario extends UIVoidResultScenario<MakeOrderParams> {
}
