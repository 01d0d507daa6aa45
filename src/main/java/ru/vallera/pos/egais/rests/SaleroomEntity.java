package ru.vallera.pos.egais.rests;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.vallera.pos.egais.documents.WbUnitType3;

/**
 * Остаток продукции в торговом зале (регистр 2 ЕГАИС).
 */
@Entity
@Table(name = "vs_egais_rests_saleroom")
public class SaleroomEntity {

    @Id
    @Column(name = "alccode")
    private String alcCode;
    @Column(name = "quantity")
    private BigDecimal quantity;
    @Column(name = "unittype")
    private WbUnitType3 unitType;
    @Column(name = "producttype")
    private String productType;
    @Column(name = "fullname")
    private String fullName;
    @Column(name = "shortname")
    private String shortName;
    @Column(name = "alcvolume")
    private BigDecimal alcVolume;
    @Column(name = "capacity")
    private BigDecimal capacity;
    @Column(name = "productvcode")
    private String productVCode;
    @ManyToOne
    @JoinColumn(name = "producer")
    private ProducerEntity producer;

    public String getAlcCode() {
        return alcCode;
    }

    public SaleroomEntity setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public SaleroomEntity setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public WbUnitType3 getUnitType() {
        return unitType;
    }

    public SaleroomEntity setUnitType(WbUnitType3 unitType) {
        this.unitType = unitType;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public SaleroomEntity setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public SaleroomEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public SaleroomEntity setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public SaleroomEntity setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public SaleroomEntity setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public SaleroomEntity setProductVCode(String productVCode) {
        this.productVCode = productVCode;
        return this;
    }

    public ProducerEntity getProducer() {
        return producer;
    }

    public SaleroomEntity setProducer(ProducerEntity producer) {
        this.producer = producer;
        return this;
    }

    /** Вид продукции словами (фасованная / нефасованная) */
    public String getUnitTypeDescription() {
        return unitType == null ? null : EgaisUnitType.valueOf(unitType.name()).getDescription();
    }
}
