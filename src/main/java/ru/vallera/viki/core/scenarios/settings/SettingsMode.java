/*
 * Declares SettingsMode, a ModeScenario subtype that adds no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings;

import ru.vallera.viki.core.base.ModeScenario;

public interface SettingsMode extends ModeScenario {

}
