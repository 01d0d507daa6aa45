package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Перенос акта остатков ЕГАИС в архив; результат true - перенесен
 */
public interface RestsActMoveToArchiveScenario extends UIScenario<EgaisRestsAct, Boolean> {
}
