package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredShops complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredShops", propOrder = {
    "sessionId",
    "cityId",
    "formatsIds",
    "isTwentyFourHours"
})
public class GetFilteredShops {

    // Request wrapper for getFilteredShops: sessionId, cityId, formatsIds, isTwentyFourHours, in
    // propOrder order. Renaming a field without updating propOrder makes JAXB context creation
    // fail.
    protected String sessionId;
    // This is boxed, so a null cityId drops the element rather than sending 0.
    protected Long cityId;
    @XmlElement(type = Long.class)
    protected List<Long> formatsIds;
    // This is primitive, so it is always sent, and it reads false when never set.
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
     * Gets the value of the cityId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCityId() {
        return cityId;
    }

    /**
     * Sets the value of the cityId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCityId(Long value) {
        this.cityId = value;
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
        // There is no setter; fill the filter by adding to this live list. An empty list sends no
        // formatsIds elements.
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
