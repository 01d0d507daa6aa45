/*
 * Scenario typed by Boolean whose default handlers return control to ScenarioExecutionManager:
 * going idle switches to SettingsMode, and a finish event completes the current scenario.
 */
package ru.vallera.viki.core.scenarios.settings.viki_server;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.settings.SettingsMode;

public interface ConnectToKabinetScenario
        extends UIVoidParametersScenario<Boolean>, IdleEventListener, FinishEventListener {

    @Override
    default void beforeIdle() {
        // The inherited IdleEventListener default runs first, and only then is the mode switched.
        IdleEventListener.super.beforeIdle();
        ScenarioExecutionManager.switchMode(SettingsMode.class);
    }

    @Override
    default void onFinishEvent() {
        ScenarioExecutionManager.completeCurrentScenario();
    }
}
