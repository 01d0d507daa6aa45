package ru.vallera.viki.core.events;

import ru.vallera.pos.catalog.ProductEntity;

/**
 * Called after lookup succeeded, so the argument is the matched product.
 */
public interface ProductBarcodeEventListener {

    /**
     * Найден товар по ШК
     *
     * @param product найденный товар
     */
    void onProductFoundByBarcode(ProductEntity product);
}
