package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Российская организация: заполнен UL или FL.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgInfoRusV2", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class OrgInfoRusV2 {

    @XmlElement(name = "UL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected ULType ul;
    @XmlElement(name = "FL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected FLType fl;

    public ULType getUL() {
        return ul;
    }

    public void setUL(ULType value) {
        this.ul = value;
    }

    public FLType getFL() {
        return fl;
    }

    public void setFL(FLType value) {
        this.fl = value;
    }
}
