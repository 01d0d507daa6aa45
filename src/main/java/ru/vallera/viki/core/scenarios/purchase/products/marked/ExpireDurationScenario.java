/*
 * Declares a void-parameters UI scenario typed on Integer, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface ExpireDurationScenario extends UIVoidParametersScenario<Integer> {
}
