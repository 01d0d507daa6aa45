/*
 * Marker scenario type that binds UIVoidParametersScenario to String and adds no members.
 */
package ru.vallera.viki.core.scenarios.settings.shop;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface RequestFiasIDScenario extends UIVoidParametersScenario<String> {
}
