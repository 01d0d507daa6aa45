package ru.vallera.viki.core.scenarios.acceptance.egais.rests.charge_on;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий редактирования акта оприходования
 *
 */
public interface RestsChargeOnEditScenario extends RestsActEditScenario {
}
