/*
 * JAXB response bean holding the list of ScalesVO found for the requested template.
 */
package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesByTemplateIdResponse", propOrder = {
    "_return"
})
public class GetScalesByTemplateIdResponse {

    @XmlElement(name = "return")
    protected List<ScalesVO> _return;

    // Lazily creates the list, so callers never get null; with no setter, JAXB and callers fill
    // this live list in place.
    public List<ScalesVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ScalesVO>();
        }
        return this._return;
    }

}
