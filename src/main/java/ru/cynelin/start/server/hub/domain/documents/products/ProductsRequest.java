package ru.cynelin.start.server.hub.domain.documents.products;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.ProductsResponse;

/**
 * Sends a batch of products to the hub PRODUCTS method.
 */
public class ProductsRequest extends BaseRequest<ProductsResponse> {

    public ProductsRequest(UUID uuid, ProductsRequestData products) {
        super(ProductsResponse.class, HubMethodMapping.PRODUCTS, uuid, products);
    }
}
