package ru.cynelin.start.server.hub.domain.documents.products;

import java.util.List;

import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.ProductData;

/**
 * A batch of products not yet sent to the hub.
 */
public class ProductsRequestData implements BaseRequestData {

    private static final long serialVersionUID = -6371908011964342151L;

    private final List<ProductData> products;

    public ProductsRequestData(List<ProductData> products) {
        this.products = products;
    }

    public List<ProductData> getProducts() {
        return products;
    }

    public boolean isEmpty() {
        return products == null || products.isEmpty();
    }
}
