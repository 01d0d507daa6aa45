package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.HeadableScenario;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.EgaisEventListener;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.SearchRestsEventListener;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;

/**
 * Редактирование акта остатков ЕГАИС
 */
public interface RestsActEditScenario extends UIScenario<EgaisRestsAct, EgaisScenarioResult>, HeadableScenario, FinishEventListener,
        EgaisEventListener, SearchRestsEventListener {
}
