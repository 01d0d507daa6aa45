/*
 * Discount record keyed by posNo, card number and discount id, with a value, an optional quantity,
 * a receipt-wide flag and a discount type. The fields set by the constructors have no setters, so
 * only the flag and the type can change afterwards.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class Discount {

    private int posNo;
    private BigDecimal quantity;
    private String cardNumber;
    private BigDecimal value;
    private String discountId;
    /**
     * Defaults to not receipt-wide and to type SUM until setDiscountType is called.
     */
    private boolean receiptWideDiscount = false;
    private DiscountType discountType = DiscountType.SUM;

    /**
     * Leaves quantity null; use the five-argument constructor when a quantity applies.
     */
    public Discount(int posNo, String cardNumber, BigDecimal value, String discountId) {
        this.posNo = posNo;
        this.cardNumber = cardNumber;
        this.value = value;
        this.discountId = discountId;
    }

    public Discount(int posNo, String cardNumber, BigDecimal value, String discountId, BigDecimal quantity) {
        this.posNo = posNo;
        this.cardNumber = cardNumber;
        this.value = value;
        this.discountId = discountId;
        this.quantity = quantity;
    }

    public int getPosNo() {
        return posNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getDiscountId() {
        return discountId;
    }

    public boolean isReceiptWideDiscount() {
        return receiptWideDiscount;
    }

    public void setReceiptWideDiscount(boolean isReceiptWideDiscount) {
        this.receiptWideDiscount = isReceiptWideDiscount;
    }

    /**
     * Null when the four-argument constructor was used, so callers must check it before doing
     * arithmetic.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Получить вид скидки
     *
     * @return вид скидки
     */
    public DiscountType getDiscountType() {
        return discountType;
    }

    /**
     * Задать вид скидки
     *
     * @param discountType вид скидки
     */
    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    @Override
    public String toString() {
        // Prints quantity and type as stored, so a missing quantity shows as null.
        return "Discount{" +
                "posNo=" + posNo +
                ", cardNumber='" + cardNumber + '\'' +
                ", value=" + value +
                ", discountId='" + discountId + '\'' +
                ", receiptWideDiscount=" + receiptWideDiscount +
                ", quantity=" + quantity +
                ", discountType=" + discountType +
                '}';
    }
}
