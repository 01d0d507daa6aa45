package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция акта списания из торгового зала.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActWriteOffShopPositionType", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
public class ActWriteOffShopPositionType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected String identity;
    @XmlElement(name = "Product", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected ProductInfoV2 product;
    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected BigDecimal quantity;
    @XmlElement(name = "SumSale", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected BigDecimal sumSale;
    @XmlElement(name = "MarkCodeInfo", namespace = "http://fsrar.ru/WEGAIS/ActWriteOffShop_v2")
    protected MarkCodeInfoType markCodeInfo;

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

    public BigDecimal getSumSale() {
        return sumSale;
    }

    public void setSumSale(BigDecimal value) {
        this.sumSale = value;
    }

    public MarkCodeInfoType getMarkCodeInfo() {
        return markCodeInfo;
    }

    public void setMarkCodeInfo(MarkCodeInfoType value) {
        this.markCodeInfo = value;
    }
}
