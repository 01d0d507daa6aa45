package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Весовой товар. Вес, полученный при продаже (с весов или из штрихкода), в базе не хранится.
 */
@Entity
@Table(name = "cg_product_weight")
@DiscriminatorValue("ProductWeightEntity")
public class ProductWeightEntity extends ProductEntity {

	private static final long serialVersionUID = 1L;

	/** вес, граммы; null - не определён */
	@Transient
	private Long weight;

	public Long getWeight() {
		return weight;
	}

	public void setWeight(Long weight) {
		this.weight = weight;
	}
}
