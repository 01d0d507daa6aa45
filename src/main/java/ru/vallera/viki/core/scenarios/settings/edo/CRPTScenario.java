/*
 * Declares CRPTScenario as both UIVoidScenario and CommonSettingsScenario, with no RequiredRights
 * annotation.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface CRPTScenario extends UIVoidScenario, CommonSettingsScenario {
}
