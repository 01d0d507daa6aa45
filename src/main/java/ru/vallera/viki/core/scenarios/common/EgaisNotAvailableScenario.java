/*
 * Declares a UI scenario type with no members beyond those it inherits.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface EgaisNotAvailableScenario extends UIVoidScenario {
}
