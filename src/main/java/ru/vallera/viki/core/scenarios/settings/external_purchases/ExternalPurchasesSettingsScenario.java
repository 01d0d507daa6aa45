package ru.vallera.viki.core.scenarios.settings.external_purchases;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настроек интеграции с платформой
 */
@RequiredRights(VikiRight.SETTINGS)
public interface ExternalPurchasesSettingsScenario extends UIVoidScenario {

}
