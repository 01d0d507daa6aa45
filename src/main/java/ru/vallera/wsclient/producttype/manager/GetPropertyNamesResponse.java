/*
 * Reply to getPropertyNames listing plain strings under repeated return elements.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPropertyNamesResponse", propOrder = {
    "_return"
})
public class GetPropertyNamesResponse {

    @XmlElement(name = "return")
    protected List<String> _return;

    // Returns the live list, created empty on first call; names are added to it directly because
    // there is no setter.
    public List<String> getReturn() {
        if (_return == null) {
            _return = new ArrayList<String>();
        }
        return this._return;
    }

}
