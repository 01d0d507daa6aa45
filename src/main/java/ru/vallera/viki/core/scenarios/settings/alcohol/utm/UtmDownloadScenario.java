package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;

/**
 * Сценарий загрузки УТМ из удалённого источника
 */
public interface UtmDownloadScenario extends UIScenario<UtmUpdateResponseData, Path> {

}
