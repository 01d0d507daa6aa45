package ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory;

import java.util.Map;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий для инвентаризации
 *
 */
public interface RestsInventoryScenario extends UIVoidParametersScenario<Map<String, EgaisRestsAct>>, ResumeScenario {
}
