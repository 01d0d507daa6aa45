/*
 * Read-only holder for a buyer's contact phone and email attached to an external purchase.
 */
package ru.cynelin.start.server.hub.domain.external_purchase;

public class ExternalPurchaseAttributes {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
