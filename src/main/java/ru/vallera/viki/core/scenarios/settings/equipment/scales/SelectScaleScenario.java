package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.pos.scales.ScalesPlugin;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий выбора типа весов
 */
public interface SelectScaleScenario extends UIScenario<ScalesPlugin, ScalesPlugin> {

}
