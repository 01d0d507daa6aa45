/*
 * One payment of an external purchase; a payment whose type was never set counts as cash, so
 * ordering puts it last.
 */
package ru.cynelin.start.server.hub.domain.external_purchase;

import ru.cynelin.start.server.hub.domain.documents.PaymentType;

public class ExternalPurchasePayment {
    private Long sum;
    private PaymentType type = PaymentType.CASH;

    public Long getSum() {
        return sum;
    }

    /**
     * Takes a primitive, so this setter can never store a null sum.
     */
    public void setSum(long sum) {
        this.sum = sum;
    }

    public PaymentType getType() {
        return type;
    }
}
