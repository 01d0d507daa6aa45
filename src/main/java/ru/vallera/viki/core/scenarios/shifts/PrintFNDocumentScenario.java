/*
 * Scenario type built on UIVoidScenario, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.shifts;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface PrintFNDocumentScenario extends UIVoidScenario {
}
