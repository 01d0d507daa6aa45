/*
 * Describes a document to print under a header. It is tied to a purchase when built with one, and
 * standalone when built from the header alone, in which case isPurchase is false.
 */
package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;

public class PrintTypeParam {

    private final boolean isPurchase;
    private final PurchaseEntity purchase;
    private final String header;

    private PrintTypeParam(boolean isPurchase, PurchaseEntity purchase, String header) {
        this.isPurchase = isPurchase;
        this.purchase = purchase;
        this.header = header;
    }

    public PrintTypeParam(PurchaseEntity purchase, String header) {
        this(true, purchase, header);
    }

    public PrintTypeParam(String header) {
        this(false, null, header);
    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public String getHeader() {
        return header;
    }

    /**
     * True only for a purchase-type parameter whose purchase is null, for example new
     * PrintTypeParam(null, "x").
     */
    public boolean needSkip() {
        return isPurchase && purchase == null;
    }
}
