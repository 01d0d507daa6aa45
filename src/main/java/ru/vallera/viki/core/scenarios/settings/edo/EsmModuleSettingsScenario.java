/*
 * Declares EsmModuleSettingsScenario over UIVoidScenario and CommonSettingsScenario without new
 * members, carrying a RequiredRights annotation that names VikiRight.SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface EsmModuleSettingsScenario extends UIVoidScenario, CommonSettingsScenario {
}
