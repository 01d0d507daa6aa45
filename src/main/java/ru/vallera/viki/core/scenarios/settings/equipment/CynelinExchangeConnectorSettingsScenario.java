/*
 * Declares an exchange connector settings scenario combining UIVoidScenario and
 * CommonSettingsScenario, with no RequiredRights annotation.
 */
package ru.vallera.viki.core.scenarios.settings.equipment;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface CynelinExchangeConnectorSettingsScenario extends UIVoidScenario, CommonSettingsScenario {}
