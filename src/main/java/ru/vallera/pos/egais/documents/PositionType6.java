package ru.vallera.pos.egais.documents;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Позиция акта версии 2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PositionType6", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
public class PositionType6 {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected String identity;
    @XmlElement(name = "InformF2RegId", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected String informF2RegId;
    @XmlElement(name = "RealQuantity", namespace = "http://fsrar.ru/WEGAIS/ActTTNSingle_v2")
    protected BigDecimal realQuantity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public String getInformF2RegId() {
        return informF2RegId;
    }

    public void setInformF2RegId(String value) {
        this.informF2RegId = value;
    }

    public BigDecimal getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(BigDecimal value) {
        this.realQuantity = value;
    }
}
