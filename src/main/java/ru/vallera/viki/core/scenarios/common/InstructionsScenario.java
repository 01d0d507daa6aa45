/*
 * Declares a UI scenario taking a string and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface InstructionsScenario extends UIVoidResultScenario<String> {
}
