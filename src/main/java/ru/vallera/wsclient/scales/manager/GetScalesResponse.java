/*
 * JAXB response bean holding the list of ScalesVO returned for the session.
 */
package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScalesResponse", propOrder = {
    "_return"
})
public class GetScalesResponse {

    @XmlElement(name = "return")
    protected List<ScalesVO> _return;

    // Creates the list on first use, so an empty reply gives an empty list, never null; JAXB and
    // callers add to this live list.
    public List<ScalesVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ScalesVO>();
        }
        return this._return;
    }

}
