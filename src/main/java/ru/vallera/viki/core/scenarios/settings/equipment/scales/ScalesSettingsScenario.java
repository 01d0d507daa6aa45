package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настроек весов
 */
@RequiredRights(VikiRight.SETTINGS)
public interface ScalesSettingsScenario extends UIVoidScenario {

}
