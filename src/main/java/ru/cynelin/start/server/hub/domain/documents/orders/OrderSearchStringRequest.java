package ru.cynelin.start.server.hub.domain.documents.orders;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

/**
 * Looks for orders of the owner whose number, comment or buyer contain the text, at most limit of them.
 * Sent as GET with query parameters.
 */
public class OrderSearchStringRequest extends BaseRequest<OrderSearchResponse> {

    public OrderSearchStringRequest(String findBy, int limit, String owner) {
        super(OrderSearchResponse.class, HubMethodMapping.ORDER_SEARCH);
        getQueryParameters().put("text", findBy);
        getQueryParameters().put("limit", String.valueOf(limit));
        getQueryParameters().put("user", owner);
    }
}
