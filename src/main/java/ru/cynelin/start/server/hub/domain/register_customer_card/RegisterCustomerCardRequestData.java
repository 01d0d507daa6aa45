/*
 * Payload holding the phone and card; the class and its constructor are package-private, so only
 * classes in this package, such as RegisterCustomerCardRequest, can create it.
 */
package ru.cynelin.start.server.hub.domain.register_customer_card;

import ru.cynelin.domain.BaseRequestData;

class RegisterCustomerCardRequestData implements BaseRequestData {
    private String phone;
    private String card;

    RegisterCustomerCardRequestData(String phone, String card) {
        this.phone = phone;
        this.card = card;
    }
}
