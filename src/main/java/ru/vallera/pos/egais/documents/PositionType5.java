package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция накладной версии 2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PositionType5", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
public class PositionType5 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected String identity;
    @XmlElement(name = "Product", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected ProductInfoV2 product;
    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected BigDecimal quantity;
    @XmlElement(name = "Price", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected BigDecimal price;
    @XmlElement(name = "InformF1", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected InformF1Type informF1;
    @XmlElement(name = "InformF2", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v2")
    protected InformF2Type informF2;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public ProductInfoV2 getProduct() {
        return product;
    }

    public void setProduct(ProductInfoV2 value) {
        this.product = value;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal value) {
        this.price = value;
    }

    public InformF1Type getInformF1() {
        return informF1;
    }

    public void setInformF1(InformF1Type value) {
        this.informF1 = value;
    }

    public InformF2Type getInformF2() {
        return informF2;
    }

    public void setInformF2(InformF2Type value) {
        this.informF2 = value;
    }
}
