package ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий редактирования позиции акта инвентаризации
 *
 */
public interface RestsInventoryPositionEditScenario extends RestsActPositionEditScenario {
}
