/*
 * Holds a barcode and a product type that are fixed at construction. It also holds three optional
 * settings, whose setters return this for chaining.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import java.math.BigDecimal;

import ru.vallera.pos.kabinet.ProductType;

/**
 * Параметры поиска товара в кабинете
 */
public class SearchProductInKabinetParams
{
    private final String barcode;
    private final ProductType productType;
    /**
     * Both boolean flags default to false until their setters run.
     */
    private boolean fromPackaging;
    /**
     * A BigDecimal, unlike the long prices used elsewhere here; it stays null until
     * setMaxRetailPrice is called.
     */
    private BigDecimal maxRetailPrice;
    private boolean scannedMarkedProduct;

    public SearchProductInKabinetParams( String barcode, ProductType productType )
    {
        this.barcode = barcode;
        this.productType = productType;
    }

    public String getBarcode()
    {
        return barcode;
    }

    public ProductType getProductType()
    {
        return productType;
    }

    public BigDecimal getMaxRetailPrice()
    {
        return maxRetailPrice;
    }

    public SearchProductInKabinetParams setMaxRetailPrice( BigDecimal maxRetailPrice )
    {
        this.maxRetailPrice = maxRetailPrice;
        return this;
    }

    public boolean isFromPackaging()
    {
        return fromPackaging;
    }

    public SearchProductInKabinetParams setFromPackaging( boolean fromPackaging )
    {
        this.fromPackaging = fromPackaging;
        return this;
    }

    /**
     * The parameter named marked is stored in scannedMarkedProduct.
     */
    public SearchProductInKabinetParams setScannedMarkedProduct(boolean marked) {
        this.scannedMarkedProduct = marked;
        return this;
    }

    public boolean isScannedMarkedProduct() {
        return scannedMarkedProduct;
    }
}
