package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Запрос расширенной информации по продуктам
 *
 */
public interface RestsRequestExcisesScenario extends UIScenario<EgaisRestsAct, Boolean> {
}
