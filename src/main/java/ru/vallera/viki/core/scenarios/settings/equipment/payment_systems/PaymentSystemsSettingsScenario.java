package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настроек платежных систем
 */
@RequiredRights(VikiRight.SETTINGS)
public interface PaymentSystemsSettingsScenario extends UIVoidScenario, CommonSettingsScenario {

}
