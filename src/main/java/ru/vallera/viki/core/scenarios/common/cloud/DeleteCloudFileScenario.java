package ru.vallera.viki.core.scenarios.common.cloud;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.hub.domain.upload.FilesResponseData;

/**
 * Сценарий удаления шаблона из облака.<br>
 * Параметр - папка и имя файла в облаке.<br>
 * Результат - new FilesResponseData с новым списком файлов,
 * если сценарий был отменен - null.
 */
public interface DeleteCloudFileScenario extends UIScenario<CloudParameters, FilesResponseData> {

}
