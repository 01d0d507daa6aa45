package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справки для постановки на баланс.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF1F2RegType", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
public class InformF1F2RegType {

    @XmlElement(name = "InformF1", namespace = "http://fsrar.ru/WEGAIS/ActChargeOn_v2")
    protected InformF1RegType informF1;

    public InformF1RegType getInformF1() {
        return informF1;
    }

    public void setInformF1(InformF1RegType value) {
        this.informF1 = value;
    }
}
