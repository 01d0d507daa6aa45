package ru.vallera.pos.check;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Позиция табачной продукции: максимальная розничная цена из кода маркировки.
 */
@Entity
@Table(name = "CH_PositionTobacco")
@DiscriminatorValue(value = "ProductTobaccoEntity")
public class PositionTobaccoEntity extends PositionEntity {
    private static final long serialVersionUID = 1L;

    /** МРЦ, копейки; null - не указана */
    @Column(name = "max_retail_price")
    private Long maxRetailPrice;

    public Long getMaxRetailPrice() {
        return maxRetailPrice;
    }

    public void setMaxRetailPrice(Long maxRetailPrice) {
        this.maxRetailPrice = maxRetailPrice;
    }
}
