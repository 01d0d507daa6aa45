package ru.cynelin.start.server.hub.domain.documents.orders;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

/**
 * Looks for orders of the owner by the barcode printed on the deferred check.
 * Sent as GET with query parameters.
 */
public class OrderSearchBarcodeRequest extends BaseRequest<OrderSearchResponse> {

    public OrderSearchBarcodeRequest(String barcode, String owner) {
        super(OrderSearchResponse.class, HubMethodMapping.ORDER_SEARCH);
        getQueryParameters().put("barcode", barcode);
        getQueryParameters().put("user", owner);
    }
}
