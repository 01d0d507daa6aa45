/*
 * Collects what a loyalty calculation returns for a receipt: discounts, write-off limits in a
 * deprecated flat form and in a per-level form, bonuses taken into account, accrual results per
 * key, slips to print, cashier messages, extended receipt attributes, offered line items and a
 * chosen payment type. Each collection is created on first access through its getter and is
 * returned live, so callers fill it in place; none of them has a setter. A nested LoyaltyResult
 * can carry the results for a sale.
 */
package ru.vallera.pos.api.ext.loyal.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.spi.receipt.PaymentType;

public class LoyaltyResult {

    private Collection<Discount> discounts;
    /**
     * Deprecated flat limits, one amount per key. They are kept apart from writeOffsLimits, and
     * nothing here copies values between the two maps.
     */
    private Map<String, BigDecimal> bonusWriteOffsLimits;
    /**
     * Per-level limits: each key maps to a collection of WriteOffInfo entries, so one level can
     * hold several limits.
     */
    private Map<String, Collection<WriteOffInfo>> writeOffsLimits;
    private Map<String, BigDecimal> bonusesTakenIntoAccount;
    /**
     * Each value is a BonusAccrualResult, which can itself carry several accruals.
     */
    private Map<String, BonusAccrualResult> bonusAccrualResults;
    private List<Slip> printDocuments;
    private List<String> messagesToCashier;
    private Map<String, String> extendedAttributeMap;
    private PaymentType selectedPaymentType;
    private Collection<OfferedLineItem> offeredLineItems;
    /**
     * Set only through setSaleResult and never created lazily, so getSaleResult returns null
     * unless a caller has set it.
     */
    private LoyaltyResult saleResult;

    public Collection<Discount> getDiscounts() {
        if (discounts == null) {
            discounts = new LinkedList<>();
        }
        return discounts;
    }

    /**
     * <b>Устарел</b>, используйте другой вариант явной передачи указывающий уровень процессинга,
     * {@link #getWriteOffsLimits() getWriteOffsLimits}
     *
     * @return bonusWriteOffsLimits for different IPRO levels
     */
    @Deprecated
    public Map<String, BigDecimal> getBonusWriteOffsLimits() {
        if (bonusWriteOffsLimits == null) {
            bonusWriteOffsLimits = new HashMap<>();
        }
        return bonusWriteOffsLimits;
    }

    /**
     * Возвращает мапу ограничений по списанию.
     * Ключи этой мапы - идентификаторы уровней процессинга.
     * Значения - коллекции {@link WriteOffInfo} с ограничениями на списание.
     *
     * @return map of write offs limits for different IPRO levels
     */
    public Map<String, Collection<WriteOffInfo>> getWriteOffsLimits() {
        if (writeOffsLimits == null) {
            writeOffsLimits = new HashMap<>();
        }
        return writeOffsLimits;
    }

    public Map<String, BigDecimal> getBonusesTakenIntoAccount() {
        if (bonusesTakenIntoAccount == null) {
            bonusesTakenIntoAccount = new HashMap<>();
        }
        return bonusesTakenIntoAccount;
    }

    public List<Slip> getPrintDocuments() {
        if (printDocuments == null) {
            printDocuments = new ArrayList<>();
        }
        return printDocuments;
    }

    /**
     * Declared as a Collection but backed by an ArrayList, so messages keep their insertion order.
     */
    public Collection<String> getMessagesToCashier() {
        if (messagesToCashier == null) {
            messagesToCashier = new ArrayList<>();
        }
        return messagesToCashier;
    }

    public Map<String, String> getExtendedReceiptAttributesMap() {
        if (extendedAttributeMap == null) {
            extendedAttributeMap = new HashMap<>();
        }
        return extendedAttributeMap;
    }

    public Map<String, BonusAccrualResult> getBonusAccrualResults() {
        if (bonusAccrualResults == null) {
            this.bonusAccrualResults = new HashMap<>();
        }
        return bonusAccrualResults;
    }

    /**
     * Null until setSelectedPaymentType is called; unlike the collections, it has no lazy default.
     */
    public PaymentType getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public void setSelectedPaymentType(PaymentType selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    public Collection<OfferedLineItem> getOfferedLineItems() {
        if (offeredLineItems == null) {
            offeredLineItems = new ArrayList<>();
        }
        return offeredLineItems;
    }

    /**
     * Получить результаты операций по продаже.
     *
     * @return результаты операций по продаже.
     */
    public LoyaltyResult getSaleResult() {
        return saleResult;
    }

    /**
     * Задать результаты операций по продаже.
     *
     * @param saleResult результаты операций по продаже.
     */
    public void setSaleResult(LoyaltyResult saleResult) {
        this.saleResult = saleResult;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a collection that no getter has created yet prints as null
        // rather than empty.
        return "LoyaltyResult{" +
                "discounts=" + discounts +
                ", bonusWriteOffsLimits=" + bonusWriteOffsLimits +
                ", writeOffsLimits=" + writeOffsLimits +
                ", bonusesTakenIntoAccount=" + bonusesTakenIntoAccount +
                ", bonusAccrualResults=" + bonusAccrualResults +
                ", printDocuments=" + printDocuments +
                ", messagesToCashier=" + messagesToCashier +
                ", extendedAttributeMap=" + extendedAttributeMap +
                ", paymentType=" + selectedPaymentType +
                '}';
    }

}
