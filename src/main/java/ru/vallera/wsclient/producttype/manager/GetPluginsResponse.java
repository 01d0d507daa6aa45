/*
 * Reply to getPlugins holding ProductTypePlugin entries as repeated return elements.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPluginsResponse", propOrder = {
    "_return"
})
public class GetPluginsResponse {

    @XmlElement(name = "return")
    protected List<ProductTypePlugin> _return;

    // Returns the live list, created empty on first call; unmarshalling adds to it directly
    // through the field.
    public List<ProductTypePlugin> getReturn() {
        if (_return == null) {
            _return = new ArrayList<ProductTypePlugin>();
        }
        return this._return;
    }

}
