/*
 * Holds the converted purchases of one request: one PurchaseData per holder, in the holders'
 * order, each built with the same option flag.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.CashException;
import ru.cynelin.domain.BaseRequestData;

public class PurchasesRequestData implements BaseRequestData {
    
    private static final long serialVersionUID = 9021187738935750318L;
    
    private final List<PurchaseData> purchases;
    
    public PurchasesRequestData(List<PurchaseHolder> purchases, boolean optionInfoActivated) throws CashException {
        // Built once here into a final field; an empty holder list gives an empty purchase list.
        this.purchases = purchases.stream()
                .map(p -> new PurchaseData(p, optionInfoActivated))
                .collect(Collectors.toList());
    }
}
