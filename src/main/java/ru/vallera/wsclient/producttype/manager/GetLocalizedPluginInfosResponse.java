/*
 * Reply to getLocalizedPluginInfos: a list of IdInfoPair entries sent as return elements.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLocalizedPluginInfosResponse", propOrder = {
    "_return"
})
public class GetLocalizedPluginInfosResponse {

    @XmlElement(name = "return")
    protected List<IdInfoPair> _return;

    // Creates the list on first access so callers never get null; the list returned is the live
    // backing list.
    public List<IdInfoPair> getReturn() {
        if (_return == null) {
            _return = new ArrayList<IdInfoPair>();
        }
        return this._return;
    }

}
