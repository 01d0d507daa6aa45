/*
 * Holds the list of products a search found; setProducts returns this for chaining.
 */
package ru.cynelin.start.server.hub.domain.search_product;

import java.util.List;

import ru.cynelin.start.server.hub.domain.ProductMeta;

public class SearchProductResponseData {
    private List<ProductMeta> products;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<ProductMeta> getProducts() {
        return products;
    }

    public SearchProductResponseData setProducts(List<ProductMeta> products) {
        this.products = products;
        return this;
    }
}
