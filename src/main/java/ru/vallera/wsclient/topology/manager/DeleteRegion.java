package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteRegion complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteRegion", propOrder = {
    "sessionId",
    "regionId"
})
public class DeleteRegion {

    // Request wrapper for deleteRegion. propOrder puts sessionId before regionId. The id is a
    // boxed Long, so an unset id is dropped from the XML instead of defaulting to 0.
    protected String sessionId;
    protected Long regionId;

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
     * Gets the value of the regionId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRegionId() {
        return regionId;
    }

    /**
     * Sets the value of the regionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRegionId(Long value) {
        this.regionId = value;
    }

}
