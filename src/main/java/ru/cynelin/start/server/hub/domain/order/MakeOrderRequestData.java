/*
 * Holds the order fields sent as the make-order payload; each field is final, set once by the
 * constructor, and the class has no getters.
 */
package ru.cynelin.start.server.hub.domain.order;

import ru.cynelin.domain.BaseRequestData;

public class MakeOrderRequestData implements BaseRequestData {
    private static final long serialVersionUID = -7399028798351612448L;

    private final String model;
    private final String phone;
    private final String tag;
    private final String promoCode;
    private final String userEmail;
    private final String shopInn;
    private final String organizationName;
    private final String organizationAddress;
    private final String userMessage;

    /**
     * No argument is checked, so null or empty values are kept exactly as given.
     */
    public MakeOrderRequestData(
            String model,
            String phone,
            String tag,
            String promoCode,
            String userEmail,
            String shopInn,
            String shopOrganization,
            String organizationAddress,
            String userMessage
    ) {
        this.model = model;
        this.phone = phone;
        this.tag = tag;
        this.promoCode = promoCode;
        this.userEmail = userEmail;
        this.shopInn = shopInn;
        // The shopOrganization argument is stored in organizationName, the only field whose name
        // differs from its constructor parameter.
        this.organizationName = shopOrganization;
        this.organizationAddress = organizationAddress;
        this.userMessage = userMessage;
    }
}
