package ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий редактирования акта перемещения
 *
 */
public interface RestsTransferEditScenario extends RestsActEditScenario {
}
