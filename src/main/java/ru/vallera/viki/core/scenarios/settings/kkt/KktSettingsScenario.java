package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настроек кассового аппарата
 */
@RequiredRights(VikiRight.SETTINGS_KKT)
public interface KktSettingsScenario extends UIVoidScenario {

}
