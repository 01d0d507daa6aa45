package ru.vallera.viki.core.scenarios.purchase.packaging;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.MarkedBarcodeEventListener;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;

/**
 * Создание продукта
 */
public interface ProductCreationScenario extends UIScenario<ProductCreationParams, ProductEntity>,
        UnhandledBarcodeEventListener,
        ProductBarcodeEventListener,
        MarkedBarcodeEventListener {
}
