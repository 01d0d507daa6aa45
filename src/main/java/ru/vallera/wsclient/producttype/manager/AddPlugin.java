/*
 * Request wrapper for addPlugin carrying a single ProductTypePlugin element. With field access
 * JAXB marshals the field directly and leaves it out when it is null.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPlugin", propOrder = {
    "productTypePlugin"
})
public class AddPlugin {

    protected ProductTypePlugin productTypePlugin;

    public ProductTypePlugin getProductTypePlugin() {
        return productTypePlugin;
    }

    public void setProductTypePlugin(ProductTypePlugin value) {
        this.productTypePlugin = value;
    }

}
