/*
 * Declares a UIVoidResultScenario typed over AvailableAgent that also takes on the common settings
 * contract, adding no members.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.agents;

import ru.vallera.pos.fiscalprinter.agents.AvailableAgent;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface AvailableAgentListScenario extends UIVoidResultScenario<AvailableAgent>, CommonSettingsScenario { }
