package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Обувь с кодом маркировки.
 */
@Entity
@Table(name = "cg_product_shoes")
@DiscriminatorValue("ProductShoesEntity")
public class ProductShoesEntity extends ProductMarkedEntity {

	private static final long serialVersionUID = 1L;

}
