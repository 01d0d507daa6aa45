/*
 * JAXB response bean holding the list of deleted ScalesVO entries.
 */
package ru.vallera.wsclient.scales.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDeletedScalesResponse", propOrder = {
    "_return"
})
public class GetDeletedScalesResponse {

    @XmlElement(name = "return")
    protected List<ScalesVO> _return;

    // Creates the list on first call, so an empty reply yields an empty list rather than null;
    // with no setter, JAXB and callers add to this live list.
    public List<ScalesVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ScalesVO>();
        }
        return this._return;
    }

}
