/*
 * Joins MarkedSettingsScenario and CommonSettingsScenario into one member-less type whose
 * RequiredRights annotation names only VikiRight.SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface TobaccoSettingsScenario extends MarkedSettingsScenario, CommonSettingsScenario {
}
