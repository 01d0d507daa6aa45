package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;

/**
 * Сценарий установки УТМ из удалённого источника
 */
public interface UtmInstallRemoteScenario extends UIVoidResultScenario<UtmUpdateResponseData> {

}
