/*
 * Carries one receipt line of the outbound purchase record. Every setter returns this, so
 * PurchaseData.fromPurchase can fill a line in one chain.
 */
package ru.cynelin.start.server.kontur_market.data;

import java.math.BigDecimal;
import java.util.UUID;

public class PositionData {
    private UUID productId;
    private String inventCode;
    private PositionType positionType;
    private BigDecimal finalPricePerUnit;
    private BigDecimal quantity;
    private String barcode;
    /**
     * Both exciseMark and markingCode may hold the same scanned excise barcode, each set only when
     * its own validator in fromPurchase accepts it.
     */
    private String exciseMark;
    private String markingCode;
    private BigDecimal totalSum;
    private CalculationMode calculationMode;
    private TaxMode taxMode;
    private TaxType taxType;
    /**
     * fromPurchase always sets this to null.
     */
    private BigDecimal taxValue;

    /**
     * Parses the id as a UUID. On success the line becomes a product line. On any exception,
     * whether from null, blank or malformed text, the id is cleared and the line becomes freeSale.
     * Example: "abc" gives productId null and type freeSale. Because this method also sets
     * positionType, a later setPositionType call overrides it and an earlier one is overwritten.
     */
    public PositionData setProductId(String productId) {
        try {
            this.productId = UUID.fromString(productId);
            this.positionType = PositionType.product;
        } catch (Exception e) {
            this.productId = null;
            this.positionType = PositionType.freeSale;
        }
        return this;
    }

    public PositionData setInventCode(String inventCode) {
        this.inventCode = inventCode;
        return this;
    }

    public PositionData setPositionType(PositionType positionType) {
        this.positionType = positionType;
        return this;
    }

    public PositionData setFinalPricePerUnit(BigDecimal finalPricePerUnit) {
        this.finalPricePerUnit = finalPricePerUnit;
        return this;
    }

    public PositionData setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public PositionData setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public PositionData setExciseMark(String exciseMark) {
        this.exciseMark = exciseMark;
        return this;
    }

    public PositionData setMarkingCode(String markingCode) {
        this.markingCode = markingCode;
        return this;
    }

    public PositionData setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
        return this;
    }

    public PositionData setCalculationMode(CalculationMode calculationMode) {
        this.calculationMode = calculationMode;
        return this;
    }

    public PositionData setTaxMode(TaxMode taxMode) {
        this.taxMode = taxMode;
        return this;
    }

    public PositionData setTaxType(TaxType taxType) {
        this.taxType = taxType;
        return this;
    }

    public PositionData setTaxValue(BigDecimal taxValue) {
        this.taxValue = taxValue;
        return this;
    }
}
