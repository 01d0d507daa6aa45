/*
 * Declares a scenario parameterized by a single String, adding no members.
 */
package ru.vallera.viki.core.scenarios.settings.rutoken;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface RequestTokenCRPTScenario extends UIVoidParametersScenario<String> {

}
