/*
 * Declares a UI scenario typed on ProductHandler and Boolean, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.restrictions;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

public interface CheckOpenTareRestrictionScenario extends UIScenario<ProductHandler, Boolean> {
}
