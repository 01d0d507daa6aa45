/*
 * Declares a mode scenario annotated as the root mode, with no members.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.annotations.RootModeScenario;
import ru.vallera.viki.core.base.ModeScenario;

@RootModeScenario
public interface ModeSelectorScenario extends ModeScenario {
}
