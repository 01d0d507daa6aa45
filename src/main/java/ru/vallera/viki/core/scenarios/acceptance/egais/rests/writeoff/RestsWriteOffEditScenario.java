package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий редактирования акта списания
 *
 */
public interface RestsWriteOffEditScenario extends RestsActEditScenario {
}
