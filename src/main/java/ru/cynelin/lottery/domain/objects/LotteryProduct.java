package ru.cynelin.lottery.domain.objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Лотерея (товар): код, штрихкод, вид, минимальная цена билета и тиражи.
 */
public class LotteryProduct {

    private String productCode;
    private String barcode;
    private String productName;
    private String productDescription;
    private LotteryProductType productType;
    private LotteryProductSubType productSubType;
    private BigDecimal minPrice;
    private String signHint;

    public String getProductCode() {
        return productCode;
    }

    public LotteryProduct setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getBarcode() {
        return barcode;
    }

    public LotteryProduct setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    /** Название лотереи (для печати) */
    public String getProductName() {
        return productName;
    }

    public LotteryProduct setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public LotteryProduct setProductDescription(String productDescription) {
        this.productDescription = productDescription;
        return this;
    }

    public LotteryProductType getProductType() {
        return productType;
    }

    public LotteryProduct setProductType(LotteryProductType productType) {
        this.productType = productType;
        return this;
    }

    public LotteryProductSubType getProductSubType() {
        return productSubType;
    }

    public LotteryProduct setProductSubType(LotteryProductSubType productSubType) {
        this.productSubType = productSubType;
        return this;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public LotteryProduct setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    public String getSignHint() {
        return signHint;
    }

    public LotteryProduct setSignHint(String signHint) {
        this.signHint = signHint;
        return this;
    }

    private List<LotteryDraw> draws = new ArrayList<>();

    public List<LotteryDraw> getDraws() {
        return draws;
    }

    public LotteryProduct setDraws(List<LotteryDraw> draws) {
        this.draws = draws == null ? new ArrayList<>() : draws;
        return this;
    }
}
