package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Одежда и товары лёгкой промышленности с кодом маркировки.
 */
@Entity
@Table(name = "cg_product_clothes")
@DiscriminatorValue("ProductClothesEntity")
public class ProductClothesEntity extends ProductMarkedEntity {

	private static final long serialVersionUID = 1L;

}
