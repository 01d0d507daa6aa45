/*
 * Declares the external loyalty settings scenario, combining UIVoidScenario,
 * CommonSettingsScenario and RefreshListener, and marked as requiring the SETTINGS right.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.loyalty;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface ExternalLoyaltySettingsScenario extends UIVoidScenario, CommonSettingsScenario, RefreshListener {}
