/*
 * Request of type PURCHASES whose reply is read as a DocumentResponse. The holders are converted
 * into request data in the constructor, so a CashException from conversion is thrown when the
 * request is created.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.util.List;
import java.util.UUID;

import ru.vallera.pos.CashException;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.documents.DocumentResponse;

public class PurchasesRequest extends BaseRequest<DocumentResponse> {
    
    public PurchasesRequest(UUID uuid, List<PurchaseHolder> purchases, boolean optionInfoActivated) throws CashException {
        super(DocumentResponse.class, HubMethodMapping.PURCHASES, uuid, new PurchasesRequestData(purchases, optionInfoActivated));
    }
    
}
