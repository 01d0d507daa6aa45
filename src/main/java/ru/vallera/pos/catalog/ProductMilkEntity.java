package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Молочная продукция с кодом маркировки.
 */
@Entity
@Table(name = "cg_product_milk")
@DiscriminatorValue("ProductMilkEntity")
public class ProductMilkEntity extends ProductMarkedEntity {

	private static final long serialVersionUID = 1L;

}
