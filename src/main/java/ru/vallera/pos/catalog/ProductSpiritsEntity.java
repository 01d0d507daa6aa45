package ru.vallera.pos.catalog;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.pos.egais.rests.ProducerEntity;

/**
 * Алкогольная продукция: коды алкогольной продукции ЕГАИС, вид, крепость и объём.
 */
@Entity
@Table(name = "cg_product_spirits")
@DiscriminatorValue("ProductSpiritsEntity")
public class ProductSpiritsEntity extends ProductEntity {

	private static final long serialVersionUID = 1L;

	/** коды алкогольной продукции (АП) ЕГАИС */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "cg_product_spirits_alccode", joinColumns = @JoinColumn(name = "item"))
	@Column(name = "alccode", length = 64)
	private Set<String> alcCodes = new HashSet<>();

	@ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST})
	@JoinColumn(name = "alc_type_code")
	private ProductSpiritsAlcoholTypeEntity alcTypeCode;

	/** крепость, % */
	@Column(name = "alcoholic_content")
	private Double alcoholicContent;

	/** объём тары, л; 0 - не указан */
	@Column(name = "volume")
	private double volume;

	@Enumerated(EnumType.STRING)
	@Column(name = "unit_type", length = 16)
	private EgaisUnitType unitType;

	public Set<String> getAlcCodes() {
		return alcCodes;
	}

	public void setAlcCodes(Set<String> alcCodes) {
		this.alcCodes = alcCodes;
	}

	public ProductSpiritsAlcoholTypeEntity getAlcTypeCode() {
		return alcTypeCode;
	}

	public void setAlcTypeCode(ProductSpiritsAlcoholTypeEntity alcTypeCode) {
		this.alcTypeCode = alcTypeCode;
	}

	public Double getAlcoholicContent() {
		return alcoholicContent;
	}

	public void setAlcoholicContent(Double alcoholicContent) {
		this.alcoholicContent = alcoholicContent;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public EgaisUnitType getUnitType() {
		return unitType;
	}

	public void setUnitType(EgaisUnitType unitType) {
		this.unitType = unitType;
	}

	/**
	 * @return true для разливной продукции (без тары)
	 */
	public boolean isUnpacked() {
		return unitType == EgaisUnitType.UNPACKED;
	}

	/**
	 * @return true, если продажа требует сканирования акцизной марки: фасованная подакцизная
	 * продукция
	 */
	public boolean isNeedExciseMark() {
		return !isUnpacked() && alcTypeCode != null && alcTypeCode.isExcise();
	}

	/**
	 * Производитель продукции; хранится отдельно по алкокоду (см. CatalogService.saveAlcoholProducer)
	 * и заполняется при чтении товара.
	 */
	@Transient
	private ProducerEntity producer;

	public ProducerEntity getProducer() {
		return producer;
	}

	public void setProducer(ProducerEntity producer) {
		this.producer = producer;
	}
}
