/*
 * Request body for setProperty: a paymentTypeId string followed by one PropertyType, which may
 * carry nested child properties. Both are plain fields that JAXB reads directly, and either is
 * left out of the XML when null.
 */
package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setProperty", propOrder = {
    "paymentTypeId",
    "property"
})
public class SetProperty {

    protected String paymentTypeId;
    protected PropertyType property;

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String value) {
        this.paymentTypeId = value;
    }

    public PropertyType getProperty() {
        return property;
    }

    public void setProperty(PropertyType value) {
        this.property = value;
    }

}
