/*
 * Collects what is needed to create a product: metadata, maximum retail price and two flags
 * describing how creation was started. One factory builds it from a bare scanned code, with fresh
 * metadata and the countable type. The other builds it from an existing catalog product, taking
 * its metadata, type, barcode and maximum retail price.
 */
package ru.vallera.viki.core.scenarios.purchase.packaging;

import java.math.BigDecimal;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.kabinet.ProductType;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.utils.barcodes.BarcodeUtils;

/**
 * Параметры для создания продукта
 */
public class ProductCreationParams {

    private final ProductMeta productMeta;
    private final BigDecimal maxRetailPrice;
    private boolean scannedMarkedCode;
    private boolean fromPackaging;

    public static ProductCreationParams of(String barcode) {
        return new ProductCreationParams(barcode, new ProductMeta(), ProductType.COUNTABLE, null, false);
    }

    public static ProductCreationParams of(ProductEntity product) {
        // A product without a barcode entity yields a null code, which the constructor then
        // ignores.
        return new ProductCreationParams(
                Optional.ofNullable(product.getBarCode()).map(BarcodeEntity::getBarCode).orElse(null), ProductMeta.of(product), ProductType.ofClass(product.getClass()),
                product.getMaxRetailPrice(), false);
    }

    public ProductCreationParams(String barcode, ProductMeta productMeta, ProductType productType, BigDecimal maxRetailPrice, boolean scannedMarkedCode) {
        this.productMeta = productMeta;
        // The type is written into the passed metadata object itself, so the caller's ProductMeta
        // instance is changed.
        this.productMeta.setType(productType);
        this.maxRetailPrice = maxRetailPrice;
        // A null or blank code adds nothing. Otherwise BarcodeUtils decides whether it is a
        // product barcode, which goes to the barcode list, and any other code is stored as an
        // article.
        if (StringUtils.isNotBlank(barcode)) {
            if (BarcodeUtils.isProductBarcode(barcode)) {
                this.productMeta.getBarcodes().add(barcode);
            } else {
                this.productMeta.getArticles().add(barcode);
            }
        }
        this.scannedMarkedCode = scannedMarkedCode;
    }

    public ProductMeta getProductMeta() {
        return productMeta;
    }

    public BigDecimal getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public boolean isFromPackaging() {
        return fromPackaging;
    }

    public ProductCreationParams setFromPackaging(boolean fromPackaging) {
        this.fromPackaging = fromPackaging;
        return this;
    }

    public boolean isScannedMarkedCode() {
        return scannedMarkedCode;
    }

    public ProductCreationParams setScannedMarkedCode(boolean scannedMarkedCode) {
        this.scannedMarkedCode = scannedMarkedCode;
        return this;
    }

}
