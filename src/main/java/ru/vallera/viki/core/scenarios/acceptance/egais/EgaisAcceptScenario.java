package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Приемка накладной ЕГАИС; результат true - накладная принята
 */
public interface EgaisAcceptScenario extends UIScenario<EgaisWayBill, Boolean> {
}
