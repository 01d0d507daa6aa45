package ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий фиксации кода маркировки
 *
 */
public interface RestActFixBarCodesEditScenario extends RestsActEditScenario {
}
