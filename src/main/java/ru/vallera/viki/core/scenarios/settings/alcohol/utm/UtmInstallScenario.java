package ru.vallera.viki.core.scenarios.settings.alcohol.utm;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий установки УТМ
 */
public interface UtmInstallScenario extends UIVoidResultScenario<Path> {

}
