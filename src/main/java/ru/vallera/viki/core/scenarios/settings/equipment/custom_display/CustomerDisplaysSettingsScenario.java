/*
 * Declares the customer displays settings scenario, combining UIVoidScenario with
 * CommonSettingsScenario and marked as requiring the SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.custom_display;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface CustomerDisplaysSettingsScenario extends UIVoidScenario, CommonSettingsScenario {}
