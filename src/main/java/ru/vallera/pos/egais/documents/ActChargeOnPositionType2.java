package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция акта постановки на баланс склада.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActChargeOnPositionType2", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
public class ActChargeOnPositionType2 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    protected String identity;
    @XmlElement(name = "Product", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    protected ProductInfoV2 product;
    @XmlElement(name = "Quantity", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    protected BigDecimal quantity;
    @XmlElement(name = "InformF1F2", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    protected ActChargeOnPositionType2.InformF1F2 informF1F2;
    @XmlElement(name = "MarkCodeInfo", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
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

    public ActChargeOnPositionType2.InformF1F2 getInformF1F2() {
        return informF1F2;
    }

    public void setInformF1F2(ActChargeOnPositionType2.InformF1F2 value) {
        this.informF1F2 = value;
    }

    public MarkCodeInfoType getMarkCodeInfo() {
        return markCodeInfo;
    }

    public void setMarkCodeInfo(MarkCodeInfoType value) {
        this.markCodeInfo = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    public static class InformF1F2 {

        @XmlElement(name = "InformF1F2Reg", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
        protected InformF1F2RegType informF1F2Reg;

        public InformF1F2RegType getInformF1F2Reg() {
            return informF1F2Reg;
        }

        public void setInformF1F2Reg(InformF1F2RegType value) {
            this.informF1F2Reg = value;
        }
    }
}
