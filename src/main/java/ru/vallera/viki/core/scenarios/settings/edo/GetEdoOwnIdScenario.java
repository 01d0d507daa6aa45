/*
 * Binds the UIVoidParametersScenario type argument to String; no members are added here.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface GetEdoOwnIdScenario extends UIVoidParametersScenario<String> {
}
