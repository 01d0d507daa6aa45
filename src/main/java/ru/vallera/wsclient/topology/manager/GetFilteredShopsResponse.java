package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredShopsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredShopsResponse", propOrder = {
    "_return"
})
public class GetFilteredShopsResponse {

    // Each ShopVO arrives as a separate "return" element. JAXB writes into this field directly,
    // since there is no setter.
    @XmlElement(name = "return")
    protected List<ShopVO> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ShopVO }
     * 
     * 
     */
    public List<ShopVO> getReturn() {
        // Created on demand, so the result is never null. A reply with no shops gives an empty
        // list.
        if (_return == null) {
            _return = new ArrayList<ShopVO>();
        }
        return this._return;
    }

}
