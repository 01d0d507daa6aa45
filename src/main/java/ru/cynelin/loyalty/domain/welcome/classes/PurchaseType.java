/*
 * Turns a check purchase's flow direction and refund flag into one of four combined kinds;
 * isRefund then reads the refund side back from the kind.
 */
package ru.cynelin.loyalty.domain.welcome.classes;

import ru.vallera.pos.check.PurchaseEntity;

public enum PurchaseType {
    @Deprecated
    SALE,
    INFLOW_SALE,
    INFLOW_REFUND,
    OUTFLOW_SALE,
    OUTFLOW_REFUND;

    public static PurchaseType ofPurchase(PurchaseEntity purchase) {
        switch (purchase.getPurchaseType()) {
            case INFLOW:
                return purchase.isRefund() ? INFLOW_REFUND : INFLOW_SALE;
            case OUTFLOW:
                return purchase.isRefund() ? OUTFLOW_REFUND : OUTFLOW_SALE;
            // Any other direction becomes an inflow sale, and the refund flag is ignored.
            default:
                return INFLOW_SALE;
        }
    }

    public boolean isRefund() {
        return this == INFLOW_REFUND || this == OUTFLOW_REFUND;
    }
}
