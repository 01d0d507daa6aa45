/*
 * Carries one element, className, as the body of the removePlugin request; with field access JAXB
 * reads the field directly, not the accessors.
 */
package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePlugin", propOrder = {
    "className"
})
public class RemovePlugin {

    protected String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

}
