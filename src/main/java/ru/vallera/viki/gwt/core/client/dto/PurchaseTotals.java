/*
 * GWT-serializable money totals of a purchase: sum, prepayment, settlement with its type, total,
 * and an optional discount. Setters chain. Sum, prepayment and discount are boxed and stay null
 * until set, and toString uses that to leave them out.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class PurchaseTotals implements IsSerializable {

    private Long sum;
    private Long prepayment;
    private String settlementType;
    private long settlement;
    private long total;
    private Long discount;


    public Long getSum() {
        return sum;
    }

    /**
     * Takes a primitive, so once the sum is set this method cannot reset it to null.
     */
    public PurchaseTotals setSum(long sum) {
        this.sum = sum;
        return this;
    }

    public Long getPrepayment() {
        return prepayment;
    }

    public PurchaseTotals setPrepayment(long prepayment) {
        this.prepayment = prepayment;
        return this;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public PurchaseTotals setSettlementType(String settlementType) {
        this.settlementType = settlementType;
        return this;
    }

    public long getSettlement() {
        return settlement;
    }

    public PurchaseTotals setSettlement(long settlement) {
        this.settlement = settlement;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public PurchaseTotals setTotal(long total) {
        this.total = total;
        return this;
    }

    public Long getDiscount() {
        return discount;
    }

    /**
     * Unlike sum and prepayment, this accepts a boxed value, so passing null clears the discount
     * again.
     */
    public PurchaseTotals setDiscount(Long discount) {
        this.discount = discount;
        return this;
    }

    @Override
    public String toString() {
        return "PurchaseTotals{" +
                (sum != null ? "sum=" + sum : "") +
                (prepayment != null ? ", prepayment=" + prepayment : "") +
                ", settlement=" + settlement +
                ", settlementType=\'" + settlementType + '\'' +
                ", total=" + total +
                (discount != null ? ", discount=" + discount : "") +
                '}';
    }

    /**
     * Adds the discount back onto the total; with no discount set, it returns the total unchanged.
     * For example, total 900 and discount 100 give 1000, while total 900 with a null discount
     * gives 900.
     */
    public long getSumWithoutDiscount() {
        if (discount == null) {
            return total;
        }
        return total + discount;
    }
}
