package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredCities complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredCities", propOrder = {
    "sessionId",
    "regionId",
    "formatsIds",
    "isTwentyFourHours"
})
public class GetFilteredCities {

    // Request wrapper for getFilteredCities, written in propOrder order: sessionId, regionId,
    // formatsIds, isTwentyFourHours.
    protected String sessionId;
    protected Long regionId;
    // Each id goes out as its own formatsIds element. An empty or null list writes none.
    @XmlElement(type = Long.class)
    protected List<Long> formatsIds;
    // This is a primitive boolean, so the flag is always sent, as false unless set. There is no
    // way to leave it out.
    protected boolean isTwentyFourHours;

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

    /**
     * Gets the value of the formatsIds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the formatsIds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFormatsIds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Long }
     * 
     * 
     */
    public List<Long> getFormatsIds() {
        // Created on first call. Add ids through the returned list, since there is no setter.
        if (formatsIds == null) {
            formatsIds = new ArrayList<Long>();
        }
        return this.formatsIds;
    }

    /**
     * Gets the value of the isTwentyFourHours property.
     * 
     */
    public boolean isIsTwentyFourHours() {
        return isTwentyFourHours;
    }

    /**
     * Sets the value of the isTwentyFourHours property.
     * 
     */
    public void setIsTwentyFourHours(boolean value) {
        this.isTwentyFourHours = value;
    }

}
