package ru.vallera.viki.core.scenarios.loader;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий обновления прошивки фискального регистратора
 */
public interface UpdateFirmwareScenario extends UIVoidScenario {

}
