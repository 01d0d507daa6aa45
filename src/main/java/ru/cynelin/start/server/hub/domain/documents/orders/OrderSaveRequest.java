package ru.cynelin.start.server.hub.domain.documents.orders;

import java.util.List;
import java.util.UUID;

import ru.vallera.pos.CashException;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseHolder;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchasesRequestData;

/**
 * Saves deferred orders in the cabinet of the given owner. The payload is the same as for
 * purchases.
 */
public class OrderSaveRequest extends BaseRequest<DocumentResponse> {

    public OrderSaveRequest(UUID uuid, List<PurchaseHolder> purchases, String owner) throws CashException {
        super(DocumentResponse.class, HubMethodMapping.ORDER_SAVE, uuid, new PurchasesRequestData(purchases, false));
        getQueryParameters().put("user", owner);
    }
}
