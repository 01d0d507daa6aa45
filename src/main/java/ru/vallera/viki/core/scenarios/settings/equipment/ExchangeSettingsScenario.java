/*
 * Declares the exchange settings scenario as a UIVoidScenario, marked as requiring the SETTINGS
 * right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface ExchangeSettingsScenario extends UIVoidScenario {}
