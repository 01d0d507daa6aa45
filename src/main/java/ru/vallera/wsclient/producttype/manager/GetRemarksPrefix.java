/*
 * Request for getRemarksPrefix, shaped like GetMarkdownPrefix with one productClass string, but
 * bound to its own XML type name getRemarksPrefix.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRemarksPrefix", propOrder = {
    "productClass"
})
public class GetRemarksPrefix {

    protected String productClass;

    public String getProductClass() {
        return productClass;
    }

    public void setProductClass(String value) {
        this.productClass = value;
    }

}
