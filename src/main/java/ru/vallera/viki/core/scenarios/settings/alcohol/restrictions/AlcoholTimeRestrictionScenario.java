/*
 * Combines UIVoidScenario and CommonSettingsScenario into one type for alcohol time restriction
 * without adding members.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface AlcoholTimeRestrictionScenario extends UIVoidScenario, CommonSettingsScenario {

}
