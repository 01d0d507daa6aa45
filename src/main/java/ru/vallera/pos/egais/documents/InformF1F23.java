package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справки позиции акта списания.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF1F23", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
public class InformF1F23 {

    @XmlElement(name = "InformF2", namespace = "http://fsrar.ru/WEGAIS/ActWriteOff_v4")
    protected InformF2TypeItem informF2;

    public InformF2TypeItem getInformF2() {
        return informF2;
    }

    public void setInformF2(InformF2TypeItem value) {
        this.informF2 = value;
    }
}
