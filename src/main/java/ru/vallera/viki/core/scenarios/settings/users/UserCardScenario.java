/*
 * Scenario binding UIScenario to String for both type arguments and also listening as
 * UserCardEventListener.
 */
package ru.vallera.viki.core.scenarios.settings.users;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.UserCardEventListener;

public interface UserCardScenario extends UIScenario<String, String>, UserCardEventListener {
}
