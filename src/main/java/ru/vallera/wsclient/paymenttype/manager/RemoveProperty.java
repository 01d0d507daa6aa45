/*
 * Holds the two string parameters of the removeProperty request. propOrder fixes the XML element
 * order as paymentTypeId, then propertyName, so reordering the Java fields does not change the
 * wire format.
 */
package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeProperty", propOrder = {
    "paymentTypeId",
    "propertyName"
})
public class RemoveProperty {

    protected String paymentTypeId;
    protected String propertyName;

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String value) {
        this.paymentTypeId = value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        this.propertyName = value;
    }

}
