package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

/**
 * Сценарий редактирования тары
 */
public interface ScalesEditTareScenario extends UIVoidResultScenario<Integer>, CommonSettingsScenario {

}
