/*
 * Builds a customer search request for the SEARCH_CUSTOMER mapping. It wraps phone, email and card
 * into one SearchCustomerRequestData payload, and the reply is read as SearchCustomerResponse.
 */
package ru.cynelin.start.server.hub.domain.search_customer;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class SearchCustomerRequest extends BaseRequest<SearchCustomerResponse> {
    public SearchCustomerRequest(UUID uuid, String phone, String email, String card) {
        super(
                SearchCustomerResponse.class,
                HubMethodMapping.SEARCH_CUSTOMER,
                uuid,
                new SearchCustomerRequestData(phone, email, card));
    }
}
