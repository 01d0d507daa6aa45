/*
 * JAXB response bean holding the ScalesTemplateVO returned by the copy call.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyScalesTemplateResponse", propOrder = {
    "_return"
})
public class CopyScalesTemplateResponse {

    // The underscore avoids the Java keyword; the annotation maps the field to the XML element
    // named return.
    @XmlElement(name = "return")
    protected ScalesTemplateVO _return;

    public ScalesTemplateVO getReturn() {
        return _return;
    }

    public void setReturn(ScalesTemplateVO value) {
        this._return = value;
    }

}
