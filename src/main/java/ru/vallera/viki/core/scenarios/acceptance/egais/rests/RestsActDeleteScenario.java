package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Удаление акта остатков ЕГАИС; результат true - удален
 */
public interface RestsActDeleteScenario extends UIScenario<EgaisRestsAct, Boolean> {
}
