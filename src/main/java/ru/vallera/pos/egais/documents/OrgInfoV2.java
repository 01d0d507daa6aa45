package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Организация: заполнен один из блоков UL, FL, FO, TS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgInfoV2", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class OrgInfoV2 {

    @XmlElement(name = "UL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected ULType ul;
    @XmlElement(name = "FL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected FLType fl;
    @XmlElement(name = "FO", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected FOType fo;
    @XmlElement(name = "TS", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected TSType ts;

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

    public FOType getFO() {
        return fo;
    }

    public void setFO(FOType value) {
        this.fo = value;
    }

    public TSType getTS() {
        return ts;
    }

    public void setTS(TSType value) {
        this.ts = value;
    }
}
