/*
 * Scenario type that joins UIVoidScenario with CommonSettingsScenario and declares nothing else of
 * its own.
 */
package ru.vallera.viki.core.scenarios.settings.update;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface ChangeLogScenario extends UIVoidScenario, CommonSettingsScenario {
}
