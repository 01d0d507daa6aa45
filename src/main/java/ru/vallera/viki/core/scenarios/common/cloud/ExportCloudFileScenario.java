package ru.vallera.viki.core.scenarios.common.cloud;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий экспорта в облако.
 * Параметр - папка и имя файла.
 */
public interface ExportCloudFileScenario extends UIVoidResultScenario<CloudParameters> {

}
