package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCityResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCityResponse", propOrder = {
    "_return"
})
public class AddCityResponse {

    // The field cannot be named return, a Java keyword, so this annotation maps _return to the
    // "return" element. propOrder uses the field name.
    @XmlElement(name = "return")
    protected CityVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CityVO }
     *     
     */
    public CityVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CityVO }
     *     
     */
    public void setReturn(CityVO value) {
        this._return = value;
    }

}
