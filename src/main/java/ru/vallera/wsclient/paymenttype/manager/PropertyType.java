/*
 * Maps one settings property to XML, with key and value as attributes. Nested property elements of
 * the same type make it a tree, so a property can hold child properties.
 */
package ru.vallera.wsclient.paymenttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyType", namespace = "http://vallera.ru/cash/settings", propOrder = {
    "property"
})
public class PropertyType {

    @XmlElement(namespace = "http://vallera.ru/cash/settings")
    protected List<PropertyType> property;
    @XmlAttribute
    protected String value;
    // Only key is marked required in the mapping; value and the child list are optional.
    @XmlAttribute(required = true)
    protected String key;

    // Creates the list on first call and returns the live list, so children are added through it;
    // there is no setter.
    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

}
