/*
 * Builds a product search request for the SEARCH_PRODUCT mapping, wrapping the barcode in a
 * SearchProductRequestData payload; the reply is SearchProductResponse.
 */
package ru.cynelin.start.server.hub.domain.search_product;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class SearchProductRequest extends BaseRequest<SearchProductResponse> {
    public SearchProductRequest(UUID id, String barcode) {
        super(SearchProductResponse.class, HubMethodMapping.SEARCH_PRODUCT, id, new SearchProductRequestData(barcode));
    }
}
