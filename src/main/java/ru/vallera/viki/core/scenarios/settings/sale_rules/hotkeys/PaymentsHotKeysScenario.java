/*
 * Declares a UIVoidScenario that also takes on the common settings contract, with an empty body.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface PaymentsHotKeysScenario extends UIVoidScenario, CommonSettingsScenario {

}
