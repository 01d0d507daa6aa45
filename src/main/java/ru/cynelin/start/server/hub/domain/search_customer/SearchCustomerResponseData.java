/*
 * Holds the customer found by a search; setCustomer returns this so calls can chain.
 */
package ru.cynelin.start.server.hub.domain.search_customer;

import ru.cynelin.server.CustomerMeta;

public class SearchCustomerResponseData {
    /**
     * Null until set.
     */
    private CustomerMeta customer;

    public CustomerMeta getCustomer() {
        return customer;
    }

    public SearchCustomerResponseData setCustomer(CustomerMeta customer) {
        this.customer = customer;
        return this;
    }
}
