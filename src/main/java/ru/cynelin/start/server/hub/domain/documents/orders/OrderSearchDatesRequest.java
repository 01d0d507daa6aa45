package ru.cynelin.start.server.hub.domain.documents.orders;

import java.time.LocalDate;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

/**
 * Looks for orders of the owner created from one date to another, both included.
 * Sent as GET with query parameters.
 */
public class OrderSearchDatesRequest extends BaseRequest<OrderSearchResponse> {

    public OrderSearchDatesRequest(LocalDate from, LocalDate to, String owner) {
        super(OrderSearchResponse.class, HubMethodMapping.ORDER_SEARCH);
        getQueryParameters().put("from", from.toString());
        getQueryParameters().put("to", to.toString());
        getQueryParameters().put("user", owner);
    }
}
