/*
 * JPA entity for table CG_LastProductsId, holding one stored product id under a second-level
 * read-write cache.
 */
package ru.vallera.pos.catalog;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "CG_LastProductsId")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class LastProductsIdEntity implements Serializable {
	private static final long serialVersionUID = -8885544097147953019L;

	/**
	 * Defaults to 1, so an instance built by either constructor targets the same key and the table
	 * holds a single row unless setId changes it.
	 */
	@Id
	@Column(name = "id")
	private int id = 1;

	@Column(name = "productId")
	private Long productId;

	public LastProductsIdEntity() {
	}

	public LastProductsIdEntity(Long productId) {
		this.productId = productId;
	}

	public void setProductId(Long id) {
		productId = id;
	}
	
	public Long getProductId() {
		return productId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
