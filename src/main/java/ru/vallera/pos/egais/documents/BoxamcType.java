package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Упаковка (коробка) с марками.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BoxamcType", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
public class BoxamcType {

    @XmlElement(name = "boxnumber", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected String boxnumber;
    @XmlElement(name = "amclist", namespace = "http://fsrar.ru/WEGAIS/CommonV3")
    protected AMCforDocType amclist;

    public String getBoxnumber() {
        return boxnumber;
    }

    public void setBoxnumber(String value) {
        this.boxnumber = value;
    }

    public AMCforDocType getAmclist() {
        return amclist;
    }

    public void setAmclist(AMCforDocType value) {
        this.amclist = value;
    }
}
