package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCity complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCity", propOrder = {
    "sessionId",
    "city"
})
public class AddCity {

    // Request wrapper for addCity. Field access means JAXB reads these fields directly, so each
    // field name is its element name and must stay equal to its propOrder entry. sessionId is
    // always written before city.
    protected String sessionId;
    protected CityVO city;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the city property.
     * 
     * @return
     *     possible object is
     *     {@link CityVO }
     *     
     */
    public CityVO getCity() {
        return city;
    }

    /**
     * Sets the value of the city property.
     * 
     * @param value
     *     allowed object is
     *     {@link CityVO }
     *     
     */
    public void setCity(CityVO value) {
        this.city = value;
    }

}
