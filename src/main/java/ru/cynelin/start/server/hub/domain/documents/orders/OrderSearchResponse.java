package ru.cynelin.start.server.hub.domain.documents.orders;

import java.util.Collections;
import java.util.List;

import ru.cynelin.start.server.hub.domain.HubBaseResponse;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseData;

/**
 * Orders found in the cabinet. A reply without orders gives an empty list.
 */
public class OrderSearchResponse extends HubBaseResponse {
    private List<PurchaseData> purchases;

    public List<PurchaseData> getPurchases() {
        return purchases == null ? Collections.emptyList() : purchases;
    }
}
