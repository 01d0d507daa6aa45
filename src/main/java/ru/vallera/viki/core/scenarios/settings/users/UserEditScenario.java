/*
 * Scenario binding UIVoidResultScenario to UserInfo and also extending CommonSettingsScenario,
 * with no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings.users;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.user.UserInfo;

public interface UserEditScenario extends UIVoidResultScenario<UserInfo>, CommonSettingsScenario {
}
