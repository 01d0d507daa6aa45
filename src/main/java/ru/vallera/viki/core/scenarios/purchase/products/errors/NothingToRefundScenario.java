/*
 * Declares a void-result UI scenario typed on Throwable, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.errors;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface NothingToRefundScenario extends UIVoidResultScenario<Throwable> {
}
