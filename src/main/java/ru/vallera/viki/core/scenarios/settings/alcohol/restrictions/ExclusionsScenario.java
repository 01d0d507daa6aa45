/*
 * Joins UIVoidScenario and CommonSettingsScenario into one member-less type for exclusions.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface ExclusionsScenario extends UIVoidScenario, CommonSettingsScenario {
}
