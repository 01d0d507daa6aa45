/*
 * Wraps the reply to removeProperty: a list of PropertyType entries sent as repeated return
 * elements.
 */
package ru.vallera.wsclient.paymenttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePropertyResponse", propOrder = {
    "_return"
})
public class RemovePropertyResponse {

    // Named _return because return is a Java keyword; the annotation maps it back to the element
    // name return.
    @XmlElement(name = "return")
    protected List<PropertyType> _return;

    // Creates an empty list lazily, so a reply with no return elements gives an empty list, never
    // null.
    public List<PropertyType> getReturn() {
        if (_return == null) {
            _return = new ArrayList<PropertyType>();
        }
        return this._return;
    }

}
