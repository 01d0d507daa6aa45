package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Табачная продукция с кодом маркировки.
 */
@Entity
@Table(name = "cg_product_tobacco")
@DiscriminatorValue("ProductTobaccoEntity")
public class ProductTobaccoEntity extends ProductMarkedEntity {

	private static final long serialVersionUID = 1L;

}
