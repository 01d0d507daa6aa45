/*
 * Holds an external purchase: its tax mode, type, item positions, payments, buyer attributes and
 * extra tags. Callers read the positions and payments through getters, and totals are recomputed
 * from them on each call. Payments can also be read in cash-last order. The list getters create
 * empty lists on first access, so they never return null. They return the stored list itself, so
 * items a caller adds stay in this object.
 */
package ru.cynelin.start.server.hub.domain.external_purchase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.cynelin.start.server.hub.domain.documents.PaymentType;
import ru.cynelin.start.server.hub.domain.documents.purchases.FFDTag;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseType;

public class ExternalPurchaseMeta {
    private String remId;
    private TaxMode taxMode;
    private PurchaseType type;
    private List<ExternalPurchasePosition> positions;
    private List<ExternalPurchasePayment> payments;
    private ExternalPurchaseAttributes attributes;
    private List<FFDTag> tags;
    private ExternalPurchaseTotal total;

    public String getRemId() {
        return remId;
    }

    public TaxMode getTaxMode() {
        return taxMode;
    }

    public PurchaseType getType() {
        return type;
    }

    public List<ExternalPurchasePosition> getPositions() {
        if (positions == null) positions = new ArrayList<>();
        return positions;
    }

    public List<ExternalPurchasePayment> getPayments() {
        if (payments == null) payments = new ArrayList<>();
        return payments;
    }

    /**
     * Returns a new sorted list and leaves the stored payments unchanged. The stream is ordered,
     * so the sort is stable and payments of equal type keep their original order. For example,
     * [CASH a, X, CASH b] becomes [X, CASH a, CASH b].
     */
    public List<ExternalPurchasePayment> getOrderedPayments() {
        return getPayments().stream().sorted(PAYMENT_COMPARATOR).collect(Collectors.toList());
    }

    public ExternalPurchaseAttributes getAttributes() {
        return attributes;
    }

    public List<FFDTag> getTags() {
        if (tags == null) tags = new ArrayList<>();
        return tags;
    }

    /**
     * Sums the position totals, not the separate total object, so an empty position list gives 0.
     */
    public long getTotal() {
        return getPositions().stream().mapToLong(ExternalPurchasePosition::getTotal).sum();
    }

    /**
     * Adds up the payment sums and gives 0 when there are no payments.
     */
    public long getPaymentsTotal() {
        return getPayments().stream().mapToLong(ExternalPurchasePayment::getSum).sum();
    }

    // Cash payments go last
    private static final Comparator<ExternalPurchasePayment> PAYMENT_COMPARATOR = (p1, p2) -> {
        if (p1.getType() == PaymentType.CASH) return p2.getType() == PaymentType.CASH ? 0 : 1;
        if (p2.getType() == PaymentType.CASH) return -1;
        // Non-cash types are compared with enum compareTo, so they sort in declaration order of
        // PaymentType.
        return p1.getType().compareTo(p2.getType());
    };
}
