/*
 * Scenario type binding UIVoidResultScenario to Boolean, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings.update;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface UpdateSettingsScenario extends UIVoidResultScenario<Boolean> {
}
