package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Алкогольная продукция в ответах ЕГАИС.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductInfoReplyV2", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
public class ProductInfoReplyV2 {

    @XmlElement(name = "Type", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected ProductType2 type;
    @XmlElement(name = "FullName", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected String fullName;
    @XmlElement(name = "ShortName", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected String shortName;
    @XmlElement(name = "AlcCode", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected String alcCode;
    @XmlElement(name = "Capacity", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected BigDecimal capacity;
    @XmlElement(name = "UnitType", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected WbUnitType3 unitType;
    @XmlElement(name = "AlcVolume", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected BigDecimal alcVolume;
    @XmlElement(name = "ProductVCode", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected String productVCode;
    @XmlElement(name = "Producer", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected OrgInfoReplyV2 producer;

    public ProductType2 getType() {
        return type;
    }

    public void setType(ProductType2 value) {
        this.type = value;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public String getAlcCode() {
        return alcCode;
    }

    public void setAlcCode(String value) {
        this.alcCode = value;
    }

    public BigDecimal getCapacity() {
        return capacity;
    }

    public void setCapacity(BigDecimal value) {
        this.capacity = value;
    }

    public WbUnitType3 getUnitType() {
        return unitType;
    }

    public void setUnitType(WbUnitType3 value) {
        this.unitType = value;
    }

    public BigDecimal getAlcVolume() {
        return alcVolume;
    }

    public void setAlcVolume(BigDecimal value) {
        this.alcVolume = value;
    }

    public String getProductVCode() {
        return productVCode;
    }

    public void setProductVCode(String value) {
        this.productVCode = value;
    }

    public OrgInfoReplyV2 getProducer() {
        return producer;
    }

    public void setProducer(OrgInfoReplyV2 value) {
        this.producer = value;
    }
}
