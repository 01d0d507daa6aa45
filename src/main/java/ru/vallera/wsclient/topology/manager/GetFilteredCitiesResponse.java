package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredCitiesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredCitiesResponse", propOrder = {
    "_return"
})
public class GetFilteredCitiesResponse {

    // Filled directly by JAXB from repeated "return" elements. The field is named _return because
    // return is a Java keyword.
    @XmlElement(name = "return")
    protected List<CityVO> _return;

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
     * {@link CityVO }
     * 
     * 
     */
    public List<CityVO> getReturn() {
        // Never returns null. When the reply had no cities, this yields an empty list, which is
        // then kept in the field.
        if (_return == null) {
            _return = new ArrayList<CityVO>();
        }
        return this._return;
    }

}
