/*
 * Declares a UI scenario typed on ProductHandler and Long, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.product.ProductHandler;

public interface CalculatePriceScenario extends UIScenario<ProductHandler, Long> {
}
