/*
 * Declares EsmSettingsCRPTControllerScenario with the same shape as the other Esm types:
 * UIVoidScenario plus CommonSettingsScenario, requiring VikiRight.SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface EsmSettingsCRPTControllerScenario extends UIVoidScenario, CommonSettingsScenario {
}
