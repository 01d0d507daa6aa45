/*
 * Scenario type binding UIVoidParametersScenario to ShiftsDiapasonResult, with no members of its
 * own.
 */
package ru.vallera.viki.core.scenarios.settings.viki_server;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface SelectShiftsDiapasonScenario extends UIVoidParametersScenario<ShiftsDiapasonResult> {
}
