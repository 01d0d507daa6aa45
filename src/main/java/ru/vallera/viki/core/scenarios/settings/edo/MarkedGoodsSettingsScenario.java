/*
 * Declares MarkedGoodsSettingsScenario by joining UIVoidScenario and CommonSettingsScenario,
 * adding nothing, and listing VikiRight.SETTINGS in its RequiredRights annotation.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights({VikiRight.SETTINGS})
public interface MarkedGoodsSettingsScenario extends UIVoidScenario, CommonSettingsScenario {
}
