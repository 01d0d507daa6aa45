package ru.vallera.viki.document;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.check.PositionTobaccoEntity;

/**
 * Позиция корзины для диалогов редактирования и удаления: данные позиции чека на момент открытия диалога.
 * Цены в копейках, количество в тысячных долях (как в PositionEntity).
 */
public class PurchaseItemData {

    private static final String WEIGHT_PRODUCT_TYPE = "ProductWeightEntity";

    private final Long id;
    private final String name;
    private final Long price;
    private final Tax tax;
    private final double precision;
    private final long quantity;
    private final String measureName;
    private final boolean weight;
    private final Integer partialContent;
    private final BigDecimal minRetailPrice;
    private final BigDecimal maxRetailPrice;
    private final boolean tareOpen;
    private final boolean exciseAlcohol;
    private final boolean canChangeQuantity;
    private boolean readOnly;

    public PurchaseItemData(PositionEntity position) {
        this.id = position.getId();
        this.name = position.getName();
        this.price = position.getPriceStart();
        this.tax = position.getTax();
        this.precision = position.getPrecision();
        this.quantity = position.getQnty() == null ? 0L : position.getQnty();
        this.measureName = position.getMeasure() == null ? "" : position.getMeasure().getCode();
        this.weight = WEIGHT_PRODUCT_TYPE.equals(position.getProductType());
        ProductEntity product = position.getProduct();
        this.partialContent = product == null ? null : product.getPartialContent();
        Long minPrice = product == null ? null : product.getMinRetailPriceLong();
        this.minRetailPrice = minPrice == null ? null : BigDecimal.valueOf(minPrice, 2);
        Long maxPrice = position instanceof PositionTobaccoEntity ? ((PositionTobaccoEntity) position).getMaxRetailPrice() : null;
        this.maxRetailPrice = maxPrice == null ? null : BigDecimal.valueOf(maxPrice, 2);
        this.tareOpen = position.getPurchase() != null && position.getPurchase().isTareOpening();
        boolean hasExcise = StringUtils.isNotEmpty(position.getExciseBarcode());
        this.exciseAlcohol = position instanceof PositionSpiritsEntity && hasExcise;
        // позиция с кодом маркировки - это один экземпляр товара, кроме алкоголя (разлив проверяется отдельно);
        // лотерея только просматривается или удаляется
        this.canChangeQuantity = !(position instanceof PositionLotteryEntity) && (!hasExcise || exciseAlcohol);
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return цена, копейки
     */
    public Long getPrice() {
        return price;
    }

    public Tax getTax() {
        return tax;
    }

    public double getPrecision() {
        return precision;
    }

    /**
     * @return количество, тысячные доли
     */
    public long getQuantity() {
        return quantity;
    }

    /**
     * @return количество с заданным числом знаков после точки, например "1.500"
     */
    public String getQuantityString(int fractionCount) {
        return BigDecimal.valueOf(quantity, 3).setScale(fractionCount, RoundingMode.HALF_UP).toPlainString();
    }

    public String getMeasureName() {
        return measureName;
    }

    public boolean isWeight() {
        return weight;
    }

    public Integer getPartialContent() {
        return partialContent;
    }

    public BigDecimal getMinRetailPrice() {
        return minRetailPrice;
    }

    public BigDecimal getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public boolean isTareOpen() {
        return tareOpen;
    }

    public boolean isExciseAlcohol() {
        return exciseAlcohol;
    }

    public boolean isCanChangeQuantity() {
        return canChangeQuantity;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public PurchaseItemData setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }
}
