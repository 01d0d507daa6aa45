/*
 * Declares a UI scenario type with no members beyond those it inherits.
 */
package ru.vallera.viki.core.scenarios.catalog;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface ImportTilesScenario extends UIVoidScenario {
}
