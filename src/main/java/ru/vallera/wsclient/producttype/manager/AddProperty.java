/*
 * Request for addProperty: a productTypeId followed by a PropertyType named pluginProperty. With
 * no import, PropertyType resolves to this package's class, not the paymenttype class of the same
 * simple name.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addProperty", propOrder = {
    "productTypeId",
    "pluginProperty"
})
public class AddProperty {

    protected String productTypeId;
    protected PropertyType pluginProperty;

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String value) {
        this.productTypeId = value;
    }

    public PropertyType getPluginProperty() {
        return pluginProperty;
    }

    public void setPluginProperty(PropertyType value) {
        this.pluginProperty = value;
    }

}
