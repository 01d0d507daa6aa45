package ru.vallera.pos.catalog;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Штучный товар.
 */
@Entity
@Table(name = "cg_product_piece")
@DiscriminatorValue("ProductPieceEntity")
public class ProductPieceEntity extends ProductEntity {

	private static final long serialVersionUID = 1L;

}
