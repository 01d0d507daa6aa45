package ru.vallera.viki.core.scenarios.common.cloud;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.hub.domain.upload.FilesResponseData;

/**
 * Получить список файлов в облаке.<br>
 * Параметр - папка в облаке.<br>
 * Результат - список файлов.<br>
 * Если пришла ошибка или отменяли - null.
 */
public interface SearchCloudFilesScenario extends UIScenario<String, FilesResponseData> {

}
