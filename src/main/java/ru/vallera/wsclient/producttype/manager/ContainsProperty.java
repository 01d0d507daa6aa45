/*
 * Carries productTypeId and propertyName for a containsProperty query, in the element order that
 * propOrder fixes. The class does no checks of its own, so an unset field is simply left out of
 * the XML.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containsProperty", propOrder = {
    "productTypeId",
    "propertyName"
})
public class ContainsProperty {

    protected String productTypeId;
    protected String propertyName;

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String value) {
        this.productTypeId = value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        this.propertyName = value;
    }

}
