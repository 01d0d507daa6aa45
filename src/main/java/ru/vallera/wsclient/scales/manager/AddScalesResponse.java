/*
 * JAXB response bean holding the single ScalesVO returned by the add call.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addScalesResponse", propOrder = {
    "_return"
})
public class AddScalesResponse {

    // Java cannot name a field return, so the underscore field is mapped back to the XML element
    // named return.
    @XmlElement(name = "return")
    protected ScalesVO _return;

    public ScalesVO getReturn() {
        return _return;
    }

    public void setReturn(ScalesVO value) {
        this._return = value;
    }

}
