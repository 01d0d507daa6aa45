/*
 * Binds the UIVoidParametersScenario type argument to EdoProvider, adding no members of its own.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface SelectEdoProviderScenario extends UIVoidParametersScenario<EdoProvider> {
}
