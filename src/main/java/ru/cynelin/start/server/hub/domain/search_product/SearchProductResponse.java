/*
 * Product search reply whose data part is a SearchProductResponseData.
 */
package ru.cynelin.start.server.hub.domain.search_product;

import ru.cynelin.start.server.hub.domain.HubResponseWithData;

public class SearchProductResponse extends HubResponseWithData<SearchProductResponseData, SearchProductResponse> {
}
