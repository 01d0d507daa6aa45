/*
 * Carries the list of ColorSchemaVO entries returned for a color schema request, bound to repeated
 * return elements.
 */
package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashColorSchemasResponse", propOrder = {
    "_return"
})
public class GetCashColorSchemasResponse {

    @XmlElement(name = "return")
    protected List<ColorSchemaVO> _return;

    // Creates an empty list on the first call, so the result is never null; with no setter, JAXB
    // fills the field directly and callers edit the returned list.
    public List<ColorSchemaVO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ColorSchemaVO>();
        }
        return this._return;
    }

}
