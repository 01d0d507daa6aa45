/*
 * Scenario type built on UIVoidScenario that declares no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings.wifi;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface WiFiSettingsScenario extends UIVoidScenario {
}
