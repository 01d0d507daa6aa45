/*
 * Joins UIVoidScenario and CommonSettingsScenario into one member-less type, with the same
 * supertypes as ExclusionsScenario and AlcoholTimeRestrictionScenario.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface RestrictionsScenario extends UIVoidScenario, CommonSettingsScenario {
}
