/*
 * UI scenario over ProductHandler and Boolean that also listens for unhandled-barcode events. It
 * adds one default helper for checking a product.
 */
package ru.vallera.viki.core.scenarios.purchase.products.restrictions;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.product.ProductHandler;

public interface ProductRestrictionValidationScenario extends UIScenario<ProductHandler, Boolean>,
        UnhandledBarcodeEventListener {

    /**
     * Calls runWith with the product; an empty result counts as not allowed, through
     * orElse(false).
     */
    default boolean isAllowToSale(ProductHandler product) {
        return runWith(product).orElse(false);
    }

}
