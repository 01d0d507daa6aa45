/*
 * Builds the outgoing make-order call: the constructor passes the response class, the MAKE_ORDER
 * mapping and the ERP UUID to BaseRequest, and bundles the nine order fields into a
 * MakeOrderRequestData payload.
 */
package ru.cynelin.start.server.hub.domain.order;

import java.util.UUID;

import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class MakeOrderRequest extends BaseRequest<MakeOrderResponse> {
    private static final long serialVersionUID = -8540658667071582319L;

    public MakeOrderRequest(
            UUID erpUUID,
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
        // Arguments go to the data constructor in its own parameter order, and all of them are
        // Strings, so swapping two here would still compile but put values into the wrong fields.
        super(MakeOrderResponse.class,
                HubMethodMapping.MAKE_ORDER,
                erpUUID,
                new MakeOrderRequestData(
                        model,
                        phone,
                        tag,
                        promoCode,
                        userEmail,
                        shopInn,
                        shopOrganization,
                        organizationAddress,
                        userMessage
                )
        );
    }
}
