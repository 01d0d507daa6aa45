/*
 * Scenario type binding VoidResultScenario to Boolean and declaring nothing further.
 */
package ru.vallera.viki.core.scenarios.shifts;

import ru.vallera.viki.core.base.VoidResultScenario;

public interface PrintCopiesScenario extends VoidResultScenario<Boolean> {
}
