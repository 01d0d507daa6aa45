package ru.vallera.viki.core.scenarios.common.shutdown;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.UpdateEventListener;
import ru.vallera.viki.core.events.UserEventListener;

/**
 * Сценарий меню выключения.
 */
public interface ShutdownMenuScenario extends UIVoidScenario, UserEventListener, IdleEventListener, UpdateEventListener {

}
