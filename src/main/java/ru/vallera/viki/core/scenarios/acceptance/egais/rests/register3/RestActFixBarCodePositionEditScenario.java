package ru.vallera.viki.core.scenarios.acceptance.egais.rests.register3;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий добавления информации по кодам маркировки позиции акта
 *
 */
public interface RestActFixBarCodePositionEditScenario extends RestsActPositionEditScenario {
}
