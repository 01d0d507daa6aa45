/*
 * Idle handling: onIdle first runs the beforeIdle hook, then hides the menu once the UI is ready,
 * then switches the scenario mode to the screen saver.
 */
package ru.vallera.viki.core.events;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.common.ScreenSaverMode;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.places.common.MenuManager;

/**
 * Слушатель события простоя
 */
public interface IdleEventListener {

    /**
     * Вызывается перед обработкой события простоя
     */
    default void beforeIdle() {

    }

    /**
     * Простой
     */
    default void onIdle() {
        // Runs before the mode switch so implementers can still act in the current mode.
        beforeIdle();
        UIManager.onUIReadyManager(GwtUIManager::getMenuManager, MenuManager::hideMenu);
        ScenarioExecutionManager.switchMode(ScreenSaverMode.class);
    }
}
