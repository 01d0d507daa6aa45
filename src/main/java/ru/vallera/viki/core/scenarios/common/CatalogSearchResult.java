/*
 * Carries the outcome of a catalog search in one of two forms: a resolved product entity, from
 * which the item is taken, or a raw item and barcode, with an entity attached later through the
 * setter. The article and insert type are fixed at construction in both forms. isEntity tells the
 * forms apart by checking the entity for null.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.InsertType;

public class CatalogSearchResult {

    private String barcode;
    private ProductEntity productEntity;
    private final String item;
    private final InsertType insertType;
    private final String article;


    public CatalogSearchResult(ProductEntity productEntity, String article, InsertType insertType) {
        this.insertType = insertType;
        this.productEntity = productEntity;
        // The entity must be non-null here; the item is read from it once, so a later
        // setProductEntity does not change getItem.
        this.item = productEntity.getItem();
        this.article = article;
    }

    public CatalogSearchResult(String item, String barcode, String article, InsertType insertType) {
        this.insertType = insertType;
        this.item = item;
        this.barcode = barcode;
        this.article = article;
    }

    public void setProductEntity(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }

    public String getArticle() {
        return article;
    }

    public String getBarcode() {
        return barcode;
    }

    public ProductEntity getProductEntity() {
        return productEntity;
    }

    public String getItem() {
        return item;
    }

    public InsertType getInsertType() {
        return insertType;
    }

    public boolean isEntity() {
        return productEntity != null;
    }
}
