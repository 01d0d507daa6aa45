package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Откат накладной ЕГАИС; результат true - выполнен
 */
public interface EgaisRollbackScenario extends UIScenario<EgaisWayBill, Boolean> {
}
