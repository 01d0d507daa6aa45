/*
 * Declares AlcoholRestrictionsScenario, a UIVoidScenario with no methods of its own, whose
 * RequiredRights annotation lists VikiRight.SETTINGS alone.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface AlcoholRestrictionsScenario extends UIVoidScenario {
}
