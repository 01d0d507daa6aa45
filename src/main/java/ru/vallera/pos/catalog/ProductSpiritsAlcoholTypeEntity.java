package ru.vallera.pos.catalog;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Вид алкогольной продукции по классификатору ЕГАИС (код вида).
 */
@Entity
@Table(name = "cg_spirits_alcohol_type")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ProductSpiritsAlcoholTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "code", length = 10)
	private String alcTypeCode;

	@Column(name = "name")
	private String name;

	/** подакцизный вид продукции */
	@Column(name = "excise")
	private boolean excise;

	/** игристое вино (шампанское) */
	@Column(name = "champagne")
	private boolean champagne;

	public String getAlcTypeCode() {
		return alcTypeCode;
	}

	public ProductSpiritsAlcoholTypeEntity setAlcTypeCode(String alcTypeCode) {
		this.alcTypeCode = alcTypeCode;
		return this;
	}

	public String getName() {
		return name;
	}

	public ProductSpiritsAlcoholTypeEntity setName(String name) {
		this.name = name;
		return this;
	}

	public boolean isExcise() {
		return excise;
	}

	public ProductSpiritsAlcoholTypeEntity setExcise(boolean excise) {
		this.excise = excise;
		return this;
	}

	public boolean isChampagne() {
		return champagne;
	}

	public ProductSpiritsAlcoholTypeEntity setChampagne(boolean champagne) {
		this.champagne = champagne;
		return this;
	}

	@Override
	public String toString() {
		return "ProductSpiritsAlcoholTypeEntity [alcTypeCode=" + alcTypeCode + ", name=" + name + "]";
	}
}
