package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

/**
 * Сценарий настройки тары
 */
public interface ScalesTareScenario extends UIVoidScenario, CommonSettingsScenario {
}
