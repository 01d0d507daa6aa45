/*
 * Declares a UI scenario typed on ProductHandler and String. It also listens for excise and
 * not-excise events, but not for marked-barcode events.
 */
package ru.vallera.viki.core.scenarios.purchase.products.egais;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.NotExciseEventListener;
import ru.vallera.viki.product.ProductHandler;

public interface ScanExciseBarcodeScenario
        extends UIScenario<ProductHandler, String>, ExciseEventListener, NotExciseEventListener {
}
