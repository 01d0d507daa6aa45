/*
 * QR payment variants. toString returns the description text, which would be null for any constant
 * built through the no-argument constructor.
 */
package ru.cynelin.payment_systems;

public enum Method {
    CHEQUE_QR("Оплата по QR-коду чека"),
    POS_QR("Оплата по QR-коду кассы"),
    CUSTOMER_QR("Оплата по платежному QR-коду покупателя");

    private final String description;

    Method() {
        this.description = null;
    }

    Method(String description) {

        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
