/*
 * Declares the agent editing scenario as a UIVoidResultScenario typed over Agent, joined with the
 * common settings contract and DeleteEventListener so it can receive delete events.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.agents;

import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface EditAgentScenario
		extends UIVoidResultScenario<Agent>, CommonSettingsScenario, DeleteEventListener { }
