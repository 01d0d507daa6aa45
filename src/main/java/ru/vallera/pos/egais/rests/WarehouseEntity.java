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
 * Остаток продукции на складе (регистр 1 ЕГАИС): по справке Б (форме 2).
 */
@Entity
@Table(name = "vs_egais_rests_warehouse")
public class WarehouseEntity {

    @Column(name = "alccode")
    private String alcCode;
    @Column(name = "informf1regid")
    private String informF1RegId;
    @Id
    @Column(name = "informf2regid")
    private String informF2RegId;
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

    public WarehouseEntity setAlcCode(String alcCode) {
        this.alcCode = alcCode;
        return this;
    }

    public String getInformF1RegId() {
        return informF1RegId;
    }

    public WarehouseEntity setInformF1RegId(String informF1RegId) {
        this.informF1RegId = informF1RegId;
        return this;
    }

    public String getInformF2RegId() {
        return informF2RegId;
    }

    public WarehouseEntity setInformF2RegId(String informF2RegId) {
        this.informF2RegId = informF2RegId;
        return this;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public WarehouseEntity setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    public WbUnitType3 getUnitType() {
        return unitType;
    }

    public WarehouseEntity setUnitType(WbUnitType3 unitType) {
        this.unitType = unitType;
        return this;
    }

    public String getProductType() {
        return productType;
    }

    public WarehouseEntity setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public String getFullName() {
        return fullName;
    }

    public WarehouseEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public WarehouseEntity setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public WarehouseEntity setAlcVolume(BigDecimal alcVolume) {
        this.alcVolume = alcVolume;
        return this;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public WarehouseEntity setCapacity(BigDecimal capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public WarehouseEntity setProductVCode(String productVCode) {
        this.productVCode = productVCode;
        return this;
    }

    public ProducerEntity getProducer() {
        return producer;
    }

    public WarehouseEntity setProducer(ProducerEntity producer) {
        this.producer = producer;
        return this;
    }

    /** Вид продукции словами (фасованная / нефасованная) */
    public String getUnitTypeDescription() {
        return unitType == null ? null : EgaisUnitType.valueOf(unitType.name()).getDescription();
    }
}
