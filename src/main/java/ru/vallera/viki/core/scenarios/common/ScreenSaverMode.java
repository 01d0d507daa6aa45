/*
 * Declares a mode scenario whose idle callback is overridden to do nothing.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.ModeScenario;

public interface ScreenSaverMode extends ModeScenario {

    @Override
    default void onIdle() {
    }
}
