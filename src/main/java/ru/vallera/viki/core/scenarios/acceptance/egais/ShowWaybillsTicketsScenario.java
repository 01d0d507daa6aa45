package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Показ квитанций ЕГАИС по документу
 */
public interface ShowWaybillsTicketsScenario extends UIVoidResultScenario<ExpirableDocument> {
}
