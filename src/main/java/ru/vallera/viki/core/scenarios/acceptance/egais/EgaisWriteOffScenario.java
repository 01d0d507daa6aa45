package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.SubModeScenario;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Списание по накладной ЕГАИС; результат - акт списания
 */
public interface EgaisWriteOffScenario extends UIScenario<EgaisWayBill, EgaisRestsAct>, RefreshListener, SubModeScenario<EgaisMode> {
}
