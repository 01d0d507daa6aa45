/*
 * Request for getPluginInfos with a single string element that keeps the positional name arg0 on
 * the wire, so renaming the field would change the XML element.
 */
package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPluginInfos", propOrder = {
    "arg0"
})
public class GetPluginInfos {

    protected String arg0;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

}
