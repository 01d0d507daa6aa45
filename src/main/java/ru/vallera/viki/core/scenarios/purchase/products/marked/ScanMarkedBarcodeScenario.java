/*
 * Declares a UI scenario typed on ProductHandler and ProductEntity. It also listens for
 * marked-barcode and not-excise events, and adds no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.NotExciseEventListener;
import ru.vallera.viki.product.ProductHandler;

public interface ScanMarkedBarcodeScenario
        extends UIScenario<ProductHandler, ProductEntity>, MarkedBarcodeEventListener, NotExciseEventListener {
}
