package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Редактирование позиции акта остатков ЕГАИС
 */
public interface RestsActPositionEditScenario extends UIScenario<RestsPositionEditParams, EgaisActPositionEditResult> {
}
