/*
 * Builds the call that registers a card against a customer phone; its reply is read as a
 * SearchCustomerResponse rather than as a type of its own.
 */
package ru.cynelin.start.server.hub.domain.register_customer_card;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.search_customer.SearchCustomerResponse;

public class RegisterCustomerCardRequest extends BaseRequest<SearchCustomerResponse> {

    /**
     * Phone and card are passed unchecked into the package-private data class.
     */
    public RegisterCustomerCardRequest(UUID erpUUID, String phone, String card) {
        super(
                SearchCustomerResponse.class,
                HubMethodMapping.REGISTER_CUSTOMER_CARD,
                erpUUID,
                new RegisterCustomerCardRequestData(phone, card)
        );
    }
}
