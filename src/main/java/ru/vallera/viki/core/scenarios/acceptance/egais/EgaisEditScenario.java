package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Экран накладной ЕГАИС в режиме редактирования
 */
public interface EgaisEditScenario extends UIScenario<EgaisWayBill, EgaisScenarioResult>, RefreshListener {
}
