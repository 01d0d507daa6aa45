package ru.vallera.pos.catalog;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Единица измерения товара: код (ОКЕИ) и наименование.
 */
@Entity
@Table(name = "CG_Measure")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class MeasureEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "code", length = 20)
	private String code;

	@Column(name = "name", length = 50)
	private String name;

	public MeasureEntity() {
	}

	public MeasureEntity(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "MeasureEntity [code=" + code + ", name=" + name + "]";
	}
}
