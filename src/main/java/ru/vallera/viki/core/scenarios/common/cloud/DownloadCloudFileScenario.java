package ru.vallera.viki.core.scenarios.common.cloud;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий загрузки из облака.<br>
 * Параметр - файл.<br>
 * Результат - локальный путь к файлу.<br>
 * Если пришла ошибка или отменяли - null.
 */
public interface DownloadCloudFileScenario extends UIScenario<CloudParameters, Path> {

}
