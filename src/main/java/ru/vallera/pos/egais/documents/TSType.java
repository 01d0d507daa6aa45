package ru.vallera.pos.egais.documents;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Организация Таможенного союза; TSNUM - её регистрационный номер.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TSType", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class TSType {

    @XmlElement(name = "ClientRegId", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String clientRegId;
    @XmlElement(name = "FullName", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String fullName;
    @XmlElement(name = "ShortName", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String shortName;
    @XmlElementRef(name = "TSNUM", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2", type = JAXBElement.class, required = false)
    protected JAXBElement<String> tsnum;
    @XmlElement(name = "address", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected OrgAddressTypeFOTS address;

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

    public JAXBElement<String> getTSNUM() {
        return tsnum;
    }

    public void setTSNUM(JAXBElement<String> value) {
        this.tsnum = value;
    }

    public OrgAddressTypeFOTS getAddress() {
        return address;
    }

    public void setAddress(OrgAddressTypeFOTS value) {
        this.address = value;
    }
}
