/*
 * Declares the orders settings scenario, combining UIVoidScenario with the common settings
 * contract and no rights annotation.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface OrdersSettingsScenario extends UIVoidScenario, CommonSettingsScenario { }
