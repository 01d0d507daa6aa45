package ru.vallera.viki.core.scenarios.acceptance.egais.rests.transfer;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий редактирования позиции акта перемещения
 *
 */
public interface RestsTransferActPositionEditScenario extends RestsActPositionEditScenario {
}
