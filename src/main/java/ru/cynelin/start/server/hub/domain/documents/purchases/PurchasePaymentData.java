/*
 * Payment line of a purchase, holding a payment type and bank id taken from a payment record, plus
 * a separately given sum.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.documents.PaymentType;

public class PurchasePaymentData implements BaseRequestData {
    
    private static final long serialVersionUID = -1294544014061824042L;
    
    private PaymentType type;
    
    private String bankId;
    
    private long sum;
    
    public PurchasePaymentData() {
    }
    
    /**
     * The record must be non-null. Only the type and the bank id are read from it; the sum comes
     * from the caller.
     */
    public PurchasePaymentData(KabinetPayment kabinetPayment, long sum) {
        this.type = kabinetPayment.getType();
        this.bankId = kabinetPayment.getBankId();
        this.sum = sum;
    }
    
}
