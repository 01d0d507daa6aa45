package ru.vallera.wsclient.topology.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getFilteredRegions complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFilteredRegions", propOrder = {
    "sessionId",
    "formatsIds",
    "isTwentyFourHours"
})
public class GetFilteredRegions {

    // Request wrapper for getFilteredRegions. Unlike the city and shop filters it carries no
    // parent id, just sessionId, formatsIds and isTwentyFourHours, in that order.
    protected String sessionId;
    // type = Long.class fixes the item type for JAXB. Each id becomes one repeated formatsIds
    // element, with no wrapper.
    @XmlElement(type = Long.class)
    protected List<Long> formatsIds;
    // Always marshalled because it is primitive; false is sent when it was never set.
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
