package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий просмотра данных об устройстве
 */
public interface AboutDeviceScenario extends UIVoidScenario {

}
