/*
 * UI scenario taking multi-select options for some enum and returning a set of values, typed only
 * as Set<?>.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import java.util.Set;

import ru.vallera.viki.core.base.UIScenario;

public interface MultiSelectScenario extends UIScenario<MultiSelectOptions<? extends Enum<?>>, Set<?>> {

}
