/*
 * JAXB request wrapper carrying a single topology address string; FIELD access makes JAXB read and
 * write the protected field directly, so the accessors are plain pass-throughs.
 */
package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setTopologyAddress__1", propOrder = {
    "topologyAddress"
})
public class SetTopologyAddress {

    protected String topologyAddress;

    public String getTopologyAddress() {
        return topologyAddress;
    }

    public void setTopologyAddress(String value) {
        this.topologyAddress = value;
    }

}
