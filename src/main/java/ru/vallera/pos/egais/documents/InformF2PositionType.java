package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Позиция квитанции: справка Б позиции накладной.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InformF2PositionType", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
public class InformF2PositionType {

    @XmlElement(name = "Identity", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    protected String identity;
    @XmlElement(name = "InformF2RegId", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    protected String informF2RegId;
    @XmlElement(name = "BottlingDate", namespace = "http://fsrar.ru/WEGAIS/TTNInformF2Reg")
    protected XMLGregorianCalendar bottlingDate;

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

    public XMLGregorianCalendar getBottlingDate() {
        return bottlingDate;
    }

    public void setBottlingDate(XMLGregorianCalendar value) {
        this.bottlingDate = value;
    }
}
