/*
 * Extends MarkedSettingsScenario and CommonSettingsScenario without adding members; its
 * RequiredRights annotation lists VikiRight.SETTINGS as the required right.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface ShoesSettingsScenario extends MarkedSettingsScenario, CommonSettingsScenario {

}
