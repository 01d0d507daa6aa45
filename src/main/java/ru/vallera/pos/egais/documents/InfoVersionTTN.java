package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Выбор версии формата получаемых накладных.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InfoVersionTTN", namespace = "http://fsrar.ru/WEGAIS/InfoVersionTTN")
public class InfoVersionTTN {

    @XmlElement(name = "ClientId", namespace = "http://fsrar.ru/WEGAIS/InfoVersionTTN")
    protected String clientId;
    @XmlElement(name = "WBTypeUsed", namespace = "http://fsrar.ru/WEGAIS/InfoVersionTTN")
    protected FormatType wbTypeUsed;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public FormatType getWBTypeUsed() {
        return wbTypeUsed;
    }

    public void setWBTypeUsed(FormatType value) {
        this.wbTypeUsed = value;
    }
}
