package ru.vallera.viki.core.scenarios.settings.equipment.scales;

import ru.vallera.pos.scales.Tare;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.ScalesEventListener;

/**
 * Сценарий взвешивания тары
 */
public interface WeightTareScenario extends UIScenario<String, Tare>, ScalesEventListener {
}
