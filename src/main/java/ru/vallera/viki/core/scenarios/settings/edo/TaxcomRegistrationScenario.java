/*
 * Binds the UIVoidParametersScenario type argument to Boolean; the interface declares nothing
 * else.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface TaxcomRegistrationScenario extends UIVoidParametersScenario<Boolean> {
}
