package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Режим списка накладных ЕГАИС
 */
public interface EgaisMode extends ModeScenario, RefreshListener {
}
