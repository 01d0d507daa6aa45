/*
 * JAXB response bean holding the list of ScalesTemplateVO returned for the session.
 */
package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesTemplatesResponse", propOrder = {
    "_return"
})
public class GetScalesTemplatesResponse {

    @XmlElement(name = "return")
    protected List<ScalesTemplateVO> _return;

    // Creates the list on first call, so callers never see null; with no setter, JAXB and callers
    // populate this same live list in place.
    public List<ScalesTemplateVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ScalesTemplateVO>();
        }
        return this._return;
    }

}
