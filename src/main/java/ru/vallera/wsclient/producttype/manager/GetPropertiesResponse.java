/*
 * Reply to getProperties: a list of PropertyType entries, each of which may have nested children.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPropertiesResponse", propOrder = {
    "_return"
})
public class GetPropertiesResponse {

    @XmlElement(name = "return")
    protected List<PropertyType> _return;

    // Creates the list lazily, so an empty reply gives an empty list rather than null.
    public List<PropertyType> getReturn() {
        if (_return == null) {
            _return = new ArrayList<PropertyType>();
        }
        return this._return;
    }

}
