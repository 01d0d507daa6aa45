/*
 * Declares EgaisSettingsScenario as a UIVoidScenario with no members, annotated as requiring the
 * VikiRight.SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.egais;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface EgaisSettingsScenario extends UIVoidScenario {
}
