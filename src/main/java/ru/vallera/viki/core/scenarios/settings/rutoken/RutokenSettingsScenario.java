/*
 * Declares the Rutoken settings scenario, marked with the SETTINGS right, joining the common
 * settings contract with RefreshListener so the same scenario object can also receive refresh
 * events.
 */
package ru.vallera.viki.core.scenarios.settings.rutoken;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface RutokenSettingsScenario extends UIVoidScenario, CommonSettingsScenario, RefreshListener {

}
