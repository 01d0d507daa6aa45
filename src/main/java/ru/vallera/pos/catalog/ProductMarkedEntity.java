package ru.vallera.pos.catalog;

import java.math.BigDecimal;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Товар с кодом маркировки. Максимальная розничная цена берётся из считанного кода и в базе не
 * хранится.
 */
@Entity
@Table(name = "cg_product_marked")
@DiscriminatorValue("ProductMarkedEntity")
public class ProductMarkedEntity extends ProductEntity {

	private static final long serialVersionUID = 1L;

	/** МРЦ из кода маркировки, рубли; null - не указана */
	@Transient
	private BigDecimal maxRetailPrice;

	public BigDecimal getMaxRetailPrice() {
		return maxRetailPrice;
	}

	public void setMaxRetailPrice(BigDecimal maxRetailPrice) {
		this.maxRetailPrice = maxRetailPrice;
	}
}
