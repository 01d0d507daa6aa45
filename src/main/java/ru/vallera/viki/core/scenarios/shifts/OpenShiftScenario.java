/*
 * Scenario type extending VoidScenario, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.shifts;

import ru.vallera.viki.core.base.VoidScenario;

public interface OpenShiftScenario extends VoidScenario {
}
