package ru.vallera.pos.egais.documents;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Адрес иностранной организации или организации Таможенного союза.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgAddressTypeFOTS", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
public class OrgAddressTypeFOTS {

    @XmlElement(name = "Country", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String country;
    @XmlElement(name = "description", namespace = "http://fsrar.ru/WEGAIS/ClientRef_v2")
    protected String description;

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }
}
