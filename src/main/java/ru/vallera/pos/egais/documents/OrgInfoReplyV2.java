package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Организация в ответах ЕГАИС (остатки).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgInfoReplyV2", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class OrgInfoReplyV2 {

    @XmlElement(name = "UL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected ULReplyType ul;
    @XmlElement(name = "FL", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected FLReplyType fl;
    @XmlElement(name = "FO", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected FOType fo;
    @XmlElement(name = "TS", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected TSReplyType ts;

    public ULReplyType getUL() {
        return ul;
    }

    public void setUL(ULReplyType value) {
        this.ul = value;
    }

    public FLReplyType getFL() {
        return fl;
    }

    public void setFL(FLReplyType value) {
        this.fl = value;
    }

    public FOType getFO() {
        return fo;
    }

    public void setFO(FOType value) {
        this.fo = value;
    }

    public TSReplyType getTS() {
        return ts;
    }

    public void setTS(TSReplyType value) {
        this.ts = value;
    }
}
