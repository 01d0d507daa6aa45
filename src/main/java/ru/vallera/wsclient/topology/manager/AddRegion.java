package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addRegion complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addRegion", propOrder = {
    "sessionId",
    "region"
})
public class AddRegion {

    // Request wrapper for addRegion. With field access the getters and setters play no part in
    // marshalling. sessionId and region are written in propOrder order, and a null region is
    // omitted.
    protected String sessionId;
    protected RegionVO region;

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
     * Gets the value of the region property.
     * 
     * @return
     *     possible object is
     *     {@link RegionVO }
     *     
     */
    public RegionVO getRegion() {
        return region;
    }

    /**
     * Sets the value of the region property.
     * 
     * @param value
     *     allowed object is
     *     {@link RegionVO }
     *     
     */
    public void setRegion(RegionVO value) {
        this.region = value;
    }

}
