package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий редактирования позиции акта списания
 *
 */
public interface RestsWriteOffActPositionEditScenario extends RestsActPositionEditScenario {
}
