/*
 * Extends MarkedSettingsScenario and CommonSettingsScenario with no new members and is annotated
 * as requiring VikiRight.SETTINGS, the same shape as the Shoes and Tobacco variants.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface OtherMarkedSettingsScenario extends MarkedSettingsScenario, CommonSettingsScenario {
}
