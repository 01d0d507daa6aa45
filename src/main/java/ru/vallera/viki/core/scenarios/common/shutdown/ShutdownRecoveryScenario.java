/*
 * Combines UIVoidScenario with the user, idle and update event listener interfaces, adding no
 * members of its own.
 */
package ru.vallera.viki.core.scenarios.common.shutdown;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.events.UpdateEventListener;
import ru.vallera.viki.core.events.UserEventListener;

public interface ShutdownRecoveryScenario extends UIVoidScenario, UserEventListener, IdleEventListener, UpdateEventListener {

}
