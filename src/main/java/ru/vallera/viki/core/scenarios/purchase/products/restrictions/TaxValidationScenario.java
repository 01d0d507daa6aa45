/*
 * Declares a UI scenario typed on ProductEntity and Boolean, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.restrictions;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

public interface TaxValidationScenario extends UIScenario<ProductEntity, Boolean> {

}
