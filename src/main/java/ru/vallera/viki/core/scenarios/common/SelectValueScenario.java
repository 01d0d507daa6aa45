/*
 * Declares a UI scenario parameterized by selection settings and an Object result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIScenario;

public interface SelectValueScenario extends UIScenario<SelectValueParams, Object> {
}
