/*
 * Scenario type gated by RequiredRights with VikiRight.SETTINGS that joins UIVoidScenario,
 * CommonSettingsScenario, UserEventListener, ResumeScenario and RefreshListener into one
 * interface. It declares no members, so an implementer supplies whatever these five parents leave
 * abstract.
 */
package ru.vallera.viki.core.scenarios.settings.users;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.events.RefreshListener;
import ru.vallera.viki.core.events.UserEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface UserSettingsScenario
        extends UIVoidScenario, CommonSettingsScenario, UserEventListener, ResumeScenario, RefreshListener {
}
