/*
 * Binds UIVoidParametersScenario to SelectResult as its type argument and declares no members of
 * its own.
 */
package ru.vallera.viki.core.scenarios.purchase.agent;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.vallera.viki.core.scenarios.purchase.SelectResult;

public interface AgentSelectionScenario
		extends UIVoidParametersScenario<SelectResult> {
}
