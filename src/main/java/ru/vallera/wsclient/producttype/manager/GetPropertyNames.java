/*
 * Request for getPropertyNames with one element, productTypeId; when it is unset the element is
 * left out of the XML body.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPropertyNames", propOrder = {
    "productTypeId"
})
public class GetPropertyNames {

    protected String productTypeId;

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String value) {
        this.productTypeId = value;
    }

}
