/*
 * Declares a cash drawer settings scenario built on UIVoidScenario and marked as requiring the
 * SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface CashDrawerSettingsScenario extends UIVoidScenario {}
