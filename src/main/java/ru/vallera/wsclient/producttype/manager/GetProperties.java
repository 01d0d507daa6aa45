/*
 * Request for getProperties holding productTypeId and then propertyName, in the order propOrder
 * fixes. It has the same shape as ContainsProperty but maps to the separate XML type
 * getProperties.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProperties", propOrder = {
    "productTypeId",
    "propertyName"
})
public class GetProperties {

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
