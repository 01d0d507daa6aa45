/*
 * Declares EdoSettingsScenario as a UIVoidScenario and CommonSettingsScenario with no members of
 * its own; its RequiredRights annotation lists VikiRight.SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface EdoSettingsScenario extends UIVoidScenario, CommonSettingsScenario {
}
