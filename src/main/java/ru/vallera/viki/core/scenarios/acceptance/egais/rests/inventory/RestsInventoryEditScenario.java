package ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий редактирования акта инвентаризации
 *
 */
public interface RestsInventoryEditScenario extends RestsActEditScenario {

}
