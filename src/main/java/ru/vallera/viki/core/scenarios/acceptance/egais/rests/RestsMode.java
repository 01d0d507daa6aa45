package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import java.util.Map;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Режим актов остатков ЕГАИС
 */
public interface RestsMode extends ModeScenario, RefreshListener {

    /**
     * @return акты остатков по идентификатору
     */
    Map<String, EgaisRestsAct> getActs();
}
