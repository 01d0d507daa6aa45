/*
 * Declares DateTimeSettingsScenario as a UIVoidScenario with no further members.
 */
package ru.vallera.viki.core.scenarios.settings.date;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface DateTimeSettingsScenario extends UIVoidScenario {
}
