package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настройки регистрации
 */
@RequiredRights(VikiRight.SETTINGS_KKT)
public interface RegistrationSettingsScenario extends UIVoidScenario {
}
