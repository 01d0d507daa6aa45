package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Откат акта остатков ЕГАИС; результат true - выполнен
 */
public interface RestsActRollbackScenario extends UIScenario<EgaisRestsAct, Boolean> {
}
