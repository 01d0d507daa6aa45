package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Запрос на распроведение накладной.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestRepealWB", namespace = "http://fsrar.ru/WEGAIS/RequestRepealWB")
public class RequestRepealWB {

    @XmlElement(name = "ClientId", namespace = "http://fsrar.ru/WEGAIS/RequestRepealWB")
    protected String clientId;
    @XmlElement(name = "RequestNumber", namespace = "http://fsrar.ru/WEGAIS/RequestRepealWB")
    protected String requestNumber;
    @XmlElement(name = "RequestDate", namespace = "http://fsrar.ru/WEGAIS/RequestRepealWB")
    protected XMLGregorianCalendar requestDate;
    @XmlElement(name = "WBRegId", namespace = "http://fsrar.ru/WEGAIS/RequestRepealWB")
    protected String wbRegId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String value) {
        this.requestNumber = value;
    }

    public XMLGregorianCalendar getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(XMLGregorianCalendar value) {
        this.requestDate = value;
    }

    public String getWBRegId() {
        return wbRegId;
    }

    public void setWBRegId(String value) {
        this.wbRegId = value;
    }
}
