package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.pos.scales.ScalesParameters;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий редактирования свойств весов
 */
public interface ScalesPropertiesScenario extends UIVoidResultScenario<ScalesParameters> {
}
