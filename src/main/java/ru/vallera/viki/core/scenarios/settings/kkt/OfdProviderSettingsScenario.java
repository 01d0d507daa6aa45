package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.user.VikiRight;

/**
 * Сценарий настроек ОФД
 */
@RequiredRights(VikiRight.SETTINGS)
public interface OfdProviderSettingsScenario extends UIScenario<OfdProviderParam, OfdProvider> {

}
