/*
 * Declares a mode scenario that additionally accepts a description text.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.ModeScenario;

public interface LoginMode extends ModeScenario {

    void setDescription(String description);
}
