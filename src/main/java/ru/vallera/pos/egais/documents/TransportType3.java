package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Транспорт накладной версии 3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportType3", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
public class TransportType3 {

    @XmlElement(name = "TRAN_TYPE", namespace = "http://fsrar.ru/WEGAIS/TTNSingle_v3")
    protected String trantype;

    public String getTRANTYPE() {
        return trantype;
    }

    public void setTRANTYPE(String value) {
        this.trantype = value;
    }
}
