/*
 * Scenario type built on UIVoidScenario and marked with RequiredRights for VikiRight.SETTINGS,
 * with no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings.viki_server;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface KabinetSettingsScenario extends UIVoidScenario {
}
