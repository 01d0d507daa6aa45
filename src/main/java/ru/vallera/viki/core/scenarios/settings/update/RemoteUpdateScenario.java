/*
 * Scenario type that binds UIVoidResultScenario to RemoteUpdateParameters and adds nothing else.
 */
package ru.vallera.viki.core.scenarios.settings.update;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface RemoteUpdateScenario extends UIVoidResultScenario<RemoteUpdateParameters> {
}
