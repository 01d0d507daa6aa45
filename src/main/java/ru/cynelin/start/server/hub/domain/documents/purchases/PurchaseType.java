/*
 * Lists purchase document kinds, four of them flagged as corrections through the constructor
 * argument, and groups them into sale and refund kinds.
 */
package ru.cynelin.start.server.hub.domain.documents.purchases;

public enum PurchaseType {
    SALE,
    REFUND,
    OUTFLOW,
    OUTFLOW_REFUND,
    SALE_ANNUL,
    REFUND_ANNUL,
    ORDER,
    DELETED_ORDER,
    CORRECTION_INFLOW(true),
    CORRECTION_OUTFLOW(true),
    CORRECTION_INFLOW_REFUND(true),
    CORRECTION_OUTFLOW_REFUND(true);
    
    private final boolean correction;
    
    PurchaseType() {
        this(false);
    }
    
    PurchaseType(boolean correction) {
        this.correction = correction;
    }
    
    /**
     * Annul and order kinds are neither sales nor refunds. Correction refunds count as refunds,
     * but correction inflow and outflow are not sales.
     */
    public boolean isSale() {
        return this == SALE || this == OUTFLOW;
    }
    
    public boolean isRefund() {
        return this == REFUND || this == OUTFLOW_REFUND || this == CORRECTION_INFLOW_REFUND || this == CORRECTION_OUTFLOW_REFUND;
    }
    
    public boolean isCorrection() {
        return correction;
    }
}
