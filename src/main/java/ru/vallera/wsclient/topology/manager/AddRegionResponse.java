package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addRegionResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addRegionResponse", propOrder = {
    "_return"
})
public class AddRegionResponse {

    // The field _return is bound to the "return" element because return is a Java keyword. It
    // stays null when the reply has no such element.
    @XmlElement(name = "return")
    protected RegionVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link RegionVO }
     *     
     */
    public RegionVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link RegionVO }
     *     
     */
    public void setReturn(RegionVO value) {
        this._return = value;
    }

}
