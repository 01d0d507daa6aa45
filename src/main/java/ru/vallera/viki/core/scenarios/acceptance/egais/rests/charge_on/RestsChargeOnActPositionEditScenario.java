package ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий редактирования позиции акта оприходования
 *
 */
public interface RestsChargeOnActPositionEditScenario extends RestsActPositionEditScenario {
}
