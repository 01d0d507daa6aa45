package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Индивидуальный предприниматель в ответах ЕГАИС.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLReplyType", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class FLReplyType {

    @XmlElement(name = "ClientRegId", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String clientRegId;
    @XmlElement(name = "FullName", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String fullName;
    @XmlElement(name = "ShortName", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String shortName;
    @XmlElement(name = "INN", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String inn;
    @XmlElement(name = "address", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected OrgAddressTypeULFL address;

    public String getClientRegId() {
        return clientRegId;
    }

    public void setClientRegId(String value) {
        this.clientRegId = value;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public String getINN() {
        return inn;
    }

    public void setINN(String value) {
        this.inn = value;
    }

    public OrgAddressTypeULFL getAddress() {
        return address;
    }

    public void setAddress(OrgAddressTypeULFL value) {
        this.address = value;
    }
}
