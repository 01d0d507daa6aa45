/*
 * Holds the lookup key and optional details for a product that was not found, and is the parameter
 * type of NotFoundProductScenario. Instances come only from byBarcode or byItem. Each factory sets
 * one key and leaves the other null, and chained setters then add the product type, the maximum
 * retail price and a scanned mark code.
 */
package ru.vallera.viki.core.scenarios.purchase.products.errors;

import java.math.BigDecimal;

import ru.vallera.pos.kabinet.ProductType;
import ru.cynelin.edo.MarkCodeType;

public class NotFoundProductParams {

    private final String barcode;
    private final String item;
    private ProductType productType;
    private BigDecimal maxRetailPrice;
    private MarkCodeType scannedMarkedCode;

    /**
     * Private, so the two static factories are the only way to build an instance.
     */
    private NotFoundProductParams(String barcode, String item) {
        this.barcode = barcode;
        this.item = item;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getItem() {
        return item;
    }

    public static NotFoundProductParams byBarcode(String barcode) {
        return new NotFoundProductParams(barcode, null);
    }

    public static NotFoundProductParams byItem(String item) {
        return new NotFoundProductParams(null, item);
    }

    public ProductType getProductType() {
        return productType;
    }

    /**
     * Returns this so that calls chain after a factory, for example
     * byBarcode(code).setProductType(type).setMaxRetailPrice(price).
     */
    public NotFoundProductParams setProductType(ProductType productType) {
        this.productType = productType;
        return this;
    }

    public BigDecimal getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public NotFoundProductParams setMaxRetailPrice(BigDecimal maxRetailPrice) {
        this.maxRetailPrice = maxRetailPrice;
        return this;
    }

    public NotFoundProductParams setScannedMarkedCode(MarkCodeType scannedMarkedCode) {
        this.scannedMarkedCode = scannedMarkedCode;
        return this;
    }

    /**
     * True only when a mark code has been set and it reports isSerial. An unset code gives false.
     */
    public boolean isScannedMarkedCode() {
        return scannedMarkedCode != null && scannedMarkedCode.isSerial();
    }

}
