package ru.vallera.viki.core.scenarios.acceptance.edo.contact;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.events.RefreshListener;

/**
 * Режим списка контрагентов ЭДО
 */
public interface EdoContactMode extends ModeScenario, RefreshListener {
}
