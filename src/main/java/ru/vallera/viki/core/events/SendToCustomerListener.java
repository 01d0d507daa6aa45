/*
 * Callback asking an implementer to pass something to the customer.
 */
package ru.vallera.viki.core.events;

public interface SendToCustomerListener {

    /**
     * Передать покупателю
     */
    void onSendToCustomer();
}
