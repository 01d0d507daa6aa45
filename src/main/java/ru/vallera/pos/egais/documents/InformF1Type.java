package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справка А (форма 1).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF1Type", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
public class InformF1Type {

    @XmlElement(name = "RegId", namespace = "http://fsrar.ru/WEGAIS/ProductRef_v2")
    protected String regId;

    public String getRegId() {
        return regId;
    }

    public void setRegId(String value) {
        this.regId = value;
    }
}
