package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredRegionsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredRegionsResponse", propOrder = {
    "_return"
})
public class GetFilteredRegionsResponse {

    // One "return" element per RegionVO; the leading underscore only avoids the Java keyword.
    @XmlElement(name = "return")
    protected List<RegionVO> _return;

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
     * {@link RegionVO }
     * 
     * 
     */
    public List<RegionVO> getReturn() {
        // Lazily created, so callers can iterate without a null check. The returned list is the
        // stored one, not a copy.
        if (_return == null) {
            _return = new ArrayList<RegionVO>();
        }
        return this._return;
    }

}
