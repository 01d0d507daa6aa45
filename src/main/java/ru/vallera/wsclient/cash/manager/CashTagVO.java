/*
 * Holds one tag definition for JAXB transfer: a name and a local name, a default value kept as
 * text, and an optional precision.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly and written in the propOrder sequence, so the getters and setters
 * serve only Java callers and play no part in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashTagVO", propOrder = {
    "defaultValue",
    "localName",
    "name",
    "precision"
})
public class CashTagVO {

    protected String defaultValue;
    protected String localName;
    protected String name;
    // precision is an Integer, so it stays null when the element is absent instead of reading as
    // 0.
    protected Integer precision;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String value) {
        this.localName = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Integer getPrecision() {
        return precision;
    }

    public void setPrecision(Integer value) {
        this.precision = value;
    }

}
