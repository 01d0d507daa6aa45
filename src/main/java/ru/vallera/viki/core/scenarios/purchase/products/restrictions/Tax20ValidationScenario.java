/*
 * UI scenario over ProductEntity and Boolean. Its isAllowToSale calls runWith with the product and
 * falls back to false through orElse when no result comes back.
 */
package ru.vallera.viki.core.scenarios.purchase.products.restrictions;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

public interface Tax20ValidationScenario extends UIScenario<ProductEntity, Boolean> {

    default boolean isAllowToSale(ProductEntity product) {
        return runWith(product).orElse(false);
    }

}
