package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция остатков склада, версия 3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StockPositionType3", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
public class StockPositionType3 {

    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected BigDecimal quantity;
    @XmlElement(name = "InformF1RegId", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected String informF1RegId;
    @XmlElement(name = "InformF2RegId", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected String informF2RegId;
    @XmlElement(name = "Product", namespace = "http://fsrar.ru/WEGAIS/ReplyRests_v3")
    protected ProductInfoReplyV2 product;

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal value) {
        this.quantity = value;
    }

    public String getInformF1RegId() {
        return informF1RegId;
    }

    public void setInformF1RegId(String value) {
        this.informF1RegId = value;
    }

    public String getInformF2RegId() {
        return informF2RegId;
    }

    public void setInformF2RegId(String value) {
        this.informF2RegId = value;
    }

    public ProductInfoReplyV2 getProduct() {
        return product;
    }

    public void setProduct(ProductInfoReplyV2 value) {
        this.product = value;
    }
}
