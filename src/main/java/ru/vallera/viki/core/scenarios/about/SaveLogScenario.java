package ru.vallera.viki.core.scenarios.about;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий сохранения логов
 */
public interface SaveLogScenario extends UIVoidResultScenario<Path> {

}
