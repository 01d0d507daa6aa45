package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Услуга.
 */
@Entity
@Table(name = "cg_product_service")
@DiscriminatorValue("ProductServiceEntity")
public class ProductServiceEntity extends ProductEntity {

	private static final long serialVersionUID = 1L;

}
