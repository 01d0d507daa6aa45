/*
 * Payload carrying the three customer search keys, set only in the constructor and stored exactly
 * as given, nulls included, with no getters.
 */
package ru.cynelin.start.server.hub.domain.search_customer;

import ru.cynelin.domain.BaseRequestData;

public class SearchCustomerRequestData implements BaseRequestData {
    private String phone;
    private String email;
    private String card;

    public SearchCustomerRequestData(String phone, String email, String card) {
        this.phone = phone;
        this.email = email;
        this.card = card;
    }
}
