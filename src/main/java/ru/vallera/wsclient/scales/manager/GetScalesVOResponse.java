/*
 * JAXB response bean holding the single ScalesVO looked up by scales code.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesVOResponse", propOrder = {
    "_return"
})
public class GetScalesVOResponse {

    // The underscore avoids the Java keyword; the annotation keeps the XML element name return.
    @XmlElement(name = "return")
    protected ScalesVO _return;

    public ScalesVO getReturn() {
        return _return;
    }

    public void setReturn(ScalesVO value) {
        this._return = value;
    }

}
